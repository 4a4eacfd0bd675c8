package com.zennevo.platform.cache.monitor;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Count and total time of each Tracked operation since this was created. Callers record while the
 * stats thread reads, so every counter is atomic.
 */
public class StoreStats {

    private final Map<Tracked, AtomicLong> counts     = new EnumMap<Tracked, AtomicLong>(Tracked.class);
    private final Map<Tracked, AtomicLong> totalNanos = new EnumMap<Tracked, AtomicLong>(Tracked.class);
    private final long                     startMs    = SystemTime.INSTANCE.getMilliseconds();

    /**
     * Every Tracked constant gets its two counters here and the maps are never changed afterwards,
     * so get never returns null for an op.
     */
    public StoreStats() {
        for (Tracked op : Tracked.values()) {
            counts.put(op, new AtomicLong());
            totalNanos.put(op, new AtomicLong());
        }
    }

    public void recordTime(Tracked op, long timeNS) {
        counts.get(op).incrementAndGet();
        totalNanos.get(op).addAndGet(timeNS);
    }

    public long getCount(Tracked op) {
        return counts.get(op).get();
    }

    /**
     * @return the average time per operation in milliseconds, 0 when there was none
     */
    public double getAvgTimeInMs(Tracked op) {
        long count = getCount(op);
        // E.g. 3,000,000 ns over 2 operations gives 1.5 ms.
        return count == 0 ? 0 : totalNanos.get(op).get() / (double) count / 1000000;
    }

    /**
     * @return operations per second since this was created
     */
    public double getThroughput(Tracked op) {
        // At least 1 ms, so a read within the creation millisecond cannot divide by zero; 50 ops
        // in 2000 ms give 25/s.
        long elapsedMs = Math.max(1, SystemTime.INSTANCE.getMilliseconds() - startMs);
        return getCount(op) * 1000.0 / elapsedMs;
    }
}
