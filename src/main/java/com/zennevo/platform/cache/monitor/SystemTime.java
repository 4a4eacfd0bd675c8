package com.zennevo.platform.cache.monitor;

/**
 * Time read from the system clock.
 */
public class SystemTime implements Time {

    /**
     * The class holds no state, so this one instance serves every caller.
     */
    public static final SystemTime INSTANCE = new SystemTime();

    @Override
    public long getMilliseconds() {
        return System.currentTimeMillis();
    }
}
