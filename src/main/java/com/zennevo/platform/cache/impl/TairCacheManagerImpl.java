/*
 * Wraps a Tair client behind the CacheManager interface. Keys and values pass through a Convertor
 * on the way to Tair, and read results pass back through it into objects. Setters supply the
 * group, config servers, namespace and an optional convertor, and init() must run before any cache
 * call because it builds the client, the StoreStats counters and the stats scheduler. Each data
 * method returns early when the cache is disabled or its key argument is missing, times the Tair
 * call with System.nanoTime and writes a line to the operation log; reads, puts and deletes also
 * record the elapsed time under a Tracked category in the shared StoreStats. A daemon scheduler
 * reads those same counters once per monitor period and writes put, get, delete, hit-rate and
 * exception summaries to the digest log.
 */
package com.zennevo.platform.cache.impl;

import com.taobao.tair.DataEntry;
import com.taobao.tair.Result;
import com.taobao.tair.ResultCode;
import com.taobao.tair.TairManager;
import com.taobao.tair.impl.DefaultTairManager;
import com.zennevo.platform.cache.CacheManager;
import com.zennevo.platform.cache.conf.TairServerConfig;
import com.zennevo.platform.cache.exception.TairCacheException;
import com.zennevo.platform.cache.monitor.StoreStats;
import com.zennevo.platform.cache.monitor.SystemTime;
import com.zennevo.platform.cache.monitor.Time;
import com.zennevo.platform.cache.monitor.Tracked;
import com.zennevo.platform.common.configration.DirectiveLogger;
import com.zennevo.platform.common.serializer.Convertor;
import com.zennevo.platform.common.serializer.HessianConvertor;
import com.zennevo.platform.common.service.util.AssertUtil;
import com.zennevo.platform.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * TairCache CacheManager
 * 
 */
public class TairCacheManagerImpl implements CacheManager, DirectiveLogger {

    private static final Logger logger                = Logger.getLogger(TairCacheManagerImpl.class);
    /**
     * Client built by init(); a client handed in through a setter is replaced if init() runs
     * afterwards.
     */
    private DefaultTairManager  tairManager;
    private String              group;
    private List<String>        configServers;
    /**
     * Passed as the first argument of every Tair call and written into every operation and digest
     * log line.
     */
    private int                 namespace;
    /**
     * If still null when init() runs, init() installs a HessianConvertor; a convertor set before
     * init() is kept.
     */
    private Convertor           convertor;
    /**
     * When false, each data method returns its empty answer (INVALIDARG, null or false) without
     * calling Tair or recording stats.
     */
    private boolean             cacheEnabled          = true;

    /**
     * Shared by all request threads, which record into it, and by the snapshot task, which only
     * reads it; init() creates it.
     */
    private StoreStats          stats;                      //缓存统计信息

    /**
     * Read only while init() schedules the snapshot task, both as the seconds field of the start
     * time and as the repeat period, so it must be set before init().
     */
    private int                 monitorPeriodSec      = 1;

    private ScheduledThreadPoolExecutor scheduler;

    /**
     * Clock used only to turn the snapshot start time into an initial delay.
     */
    private Time                time;

    public TairCacheManagerImpl() {
    }

    /**
     * The asserts reject a blank group or an empty server list before any client is built. Each
     * call builds a new client, a new StoreStats and a new scheduler with its own snapshot task.
     */
    public synchronized void init() {
        AssertUtil.notBlank(group, "tair group name illegal argument!");
        AssertUtil.notEmpty(configServers, "tair config service not config!");
        tairManager = new DefaultTairManager();
        tairManager.setConfigServerList(configServers);
        tairManager.setGroupName(group);
        // The client is initialised only after its server list and group are set, since it needs
        // both to connect.
        tairManager.init();
        if (this.convertor == null) {
            convertor = new HessianConvertor();
        }
        // Order matters: stats, scheduler and time must all exist before storeStatSnapShort, which
        // hands stats to the task and uses scheduler and time to schedule it.
        stats = new StoreStats();
        scheduler = new SchedulerThreadPool(1);
        time = SystemTime.INSTANCE;
        storeStatSnapShort(stats);
    }

    /**
     * Scheduled executor whose factory makes daemon threads named after the class of the Runnable
     * the pool passes to the factory.
     */
    private static class SchedulerThreadPool extends ScheduledThreadPoolExecutor {

        public SchedulerThreadPool(int numThreads) {
            super(numThreads, new ThreadFactory() {

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    // Daemon threads do not keep the JVM alive, so the endless snapshot task
                    // cannot block shutdown.
                    thread.setDaemon(true);
                    thread.setName(r.getClass().getName());
                    return thread;
                }
            });
        }
    }

    /**
     * Builds a start time of today at 00:00 plus monitorPeriodSec seconds, then schedules a
     * fixed-rate task that writes the counters to the digest log.
     */
    private void storeStatSnapShort(StoreStats stats) {
        GregorianCalendar cal = new GregorianCalendar();
        // Adding zero days keeps the calendar on today's date; the following sets move it to the
        // start of that day.
        cal.add(GregorianCalendar.DAY_OF_YEAR, 0); // today
        cal.set(GregorianCalendar.HOUR_OF_DAY, 0);
        cal.set(GregorianCalendar.MINUTE, 0);
        // With the default period of 1 the anchor becomes 00:00:01 today.
        cal.set(GregorianCalendar.SECOND, monitorPeriodSec);
        // must reset all value in milliseconds to zero
        cal.set(GregorianCalendar.MILLISECOND, 0);

        Date startTime = cal.getTime();
        // Local task that keeps its own reference to the stats object but reads tairManager and
        // namespace from the enclosing instance on every run, so log lines follow the current
        // client and namespace.
        class StoreStatSnapShort implements Runnable {
            private StoreStats stats;

            StoreStatSnapShort(StoreStats stats) {
                this.stats = stats;
            }

            @Override
            public void run() {
                // PUT_COUNT
                LogUtil.info(
                    tair_digest_logger,
                    "[PutInfo_" + tairManager.getGroupName() + "_" + namespace + "("
                            + stats.getCount(Tracked.PUT) + ","
                            + stats.getAvgTimeInMs(Tracked.PUT) + ","
                            + stats.getThroughput(Tracked.PUT) + ")]");
                // GET_COUNT
                LogUtil.info(
                    tair_digest_logger,
                    "[GetInfo_" + tairManager.getGroupName() + "_" + namespace + "("
                            + stats.getCount(Tracked.GET) + ","
                            + stats.getAvgTimeInMs(Tracked.GET) + ","
                            + stats.getThroughput(Tracked.GET) + ")]");
                // DELETE_COUNT
                LogUtil.info(
                    tair_digest_logger,
                    "[DelInfo_" + tairManager.getGroupName() + "_" + namespace + "("
                            + stats.getCount(Tracked.DELETE) + ","
                            + stats.getAvgTimeInMs(Tracked.DELETE) + ","
                            + stats.getThroughput(Tracked.DELETE) + ")]");

                // GET & NO_HIT_COUNT
                if (stats.getCount(Tracked.GET) != 0) {
                    // Skipped when no GET is recorded, so the ratio never divides by a zero GET
                    // count. The rate is 1 minus NOHIT over GET; with GET 200 and NOHIT 50 it logs
                    // 1 - 50/200 = 0.75.
                    LogUtil.info(
                        tair_digest_logger,
                        "[CacheHitInfo_" + tairManager.getGroupName() + "_" + namespace + "(0,"
                                + stats.getCount(Tracked.NOHIT)
                                + ","
                                + (1 - (1f * stats.getCount(Tracked.NOHIT) / stats
                                    .getCount(Tracked.GET))) + ")]");
                }

                // EXCEPTION_COUNT
                LogUtil.info(
                    tair_digest_logger,
                    "[ExceptionInfo_" + tairManager.getGroupName() + "_" + namespace + "(0,0,"
                            + stats.getCount(Tracked.EXCEPTION) + ")]");
            }
        }

        // The anchor is earlier today, so after 00:00:01 the difference is negative and Math.max
        // clamps the delay to 0. An init() at 10:00 with period 1 runs the first snapshot at once
        // and then every 1000 ms.
        scheduler.scheduleAtFixedRate(new StoreStatSnapShort(stats),
            Math.max(0, startTime.getTime() - time.getMilliseconds()), monitorPeriodSec * 1000L,
            TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Disabled cache and null key both yield INVALIDARG, so callers cannot tell them apart. No
     * StoreStats entry is recorded, and a TairCacheException becomes SERIALIZEERROR.
     */
    @Override
    public Result<Integer> decr(Object key, int value, int defaultValue, int expireTime) {
        Result<Integer> rv = null;
        if (!this.isCacheEnabled()) {
            return new Result<Integer>(ResultCode.INVALIDARG);
        }
        if (key == null) {
            return new Result<Integer>(ResultCode.INVALIDARG);
        }
        long start = System.nanoTime();
        try {
            rv = this.tairManager.decr(namespace, convertor.convertKey(key), value, defaultValue,
                expireTime);
            // Elapsed nanoseconds are divided by 1,000,000 with integer division, so 2,499,999 ns
            // logs as 2 ms.
            LogUtil.info(tairOperationLogger,
                "[Decr(" + namespace + "," + key + "," + rv.getRc().getCode() + ","
                        + (System.nanoTime() - start) / (1000 * 1000) + ")]");
        } catch (TairCacheException e) {
            LogUtil.error(logger, e.getMessage());
            rv = new Result<Integer>(ResultCode.SERIALIZEERROR);
        }
        return rv;
    }

    /**
     * Mirrors decr, including the INVALIDARG and SERIALIZEERROR mapping and the absence of stats
     * recording.
     */
    @Override
    public Result<Integer> incr(Object key, int value, int defaultValue, int expireTime) {
        Result<Integer> rv = null;
        if (!this.isCacheEnabled()) {
            return new Result<Integer>(ResultCode.INVALIDARG);
        }
        if (key == null) {
            return new Result<Integer>(ResultCode.INVALIDARG);
        }
        long start = System.nanoTime();
        try {
            rv = this.tairManager.incr(namespace, convertor.convertKey(key), value, defaultValue,
                expireTime);
            LogUtil.info(tairOperationLogger,
                "[Incr(" + namespace + "," + key + "," + rv.getRc().getCode() + ","
                        + (System.nanoTime() - start) / (1000 * 1000) + ")]");
        } catch (TairCacheException e) {
            logger.error(e.getMessage());
            rv = new Result<Integer>(ResultCode.SERIALIZEERROR);
        }
        return rv;
    }

    @Override
    public Object getObject(Object key) {
        // An expire of 0 makes the two-argument version use the plain get.
        return this.getObject(key, 0);
    }

    /**
     * Returns null for a disabled cache, a null key, a miss, an expired entry, a failed call or a
     * conversion error, so null alone cannot tell these apart.
     */
    @Deprecated
    public Object getObject(Object key, int expire) {
        Object obj = null;
        if (!this.isCacheEnabled()) {
            return obj;
        }
        if (key == null) {
            return obj;
        }
        long start = System.nanoTime();
        try {
            Result<DataEntry> result = null;
            // Only a positive expire selects the three-argument get; zero or negative values use
            // the plain get.
            if (expire > 0) {
                result = this.tairManager.get(namespace, convertor.convertKey(key), expire);
            } else {
                result = this.tairManager.get(namespace, convertor.convertKey(key));
            }
            LogUtil.info(tairOperationLogger,
                "[Get(" + namespace + "," + key + "," + result.getRc().getCode() + ","
                        + (System.nanoTime() - start) / (1000 * 1000) + ")]");
            if (result.isSuccess()) {
                DataEntry entry = result.getValue();
                if (entry != null) {
                    obj = convertor.bytes2Object((byte[]) entry.getValue());
                    // A hit records only GET.
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);
                } else {
                    // stats
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);
                    // A successful call without an entry counts as both a GET and a NOHIT, which
                    // lowers the digest hit rate.
                    stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                }
            } else {
                // stats
                stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                // A failed call counts as NOHIT without a GET. DATAEXPIRED is treated as an
                // ordinary miss, while any other failure code is logged and also counted as
                // EXCEPTION.
                if (result.getRc() != ResultCode.DATAEXPIRED) {
                    LogUtil.error(logger, result.getRc().getMessage());
                    // stats
                    stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
                }
            }

        } catch (TairCacheException e) {
            // A conversion failure records both EXCEPTION and NOHIT and leaves obj null.
            LogUtil.error(logger, e.getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
            stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
        }
        return obj;

    }

    public List<DataEntry> mgetObject(List<? extends Object> keys) {
        // Delegates with an expire of 0.
        return this.mgetObject(keys, 0);
    }

    /**
     * Returns null when the cache is disabled or the key list is null or empty. Once Tair has been
     * called it returns a list, which may be empty, holding decoded keys and values for the
     * entries Tair returned.
     */
    @SuppressWarnings("deprecation")
    public List<DataEntry> mgetObject(List<? extends Object> keys, int expire) {
        List<DataEntry> result = new ArrayList<DataEntry>();
        List<Object> convertorkey = new ArrayList<Object>();
        if (!this.isCacheEnabled()) {
            return null;
        }
        if (keys == null || keys.size() <= 0) {
            return null;
        }
        long start = System.nanoTime();
        try {
            // Every key is converted before the single mget call, so one key that fails conversion
            // sends the whole batch to the catch block and the result stays empty.
            for (int i = 0; i < keys.size(); i++) {
                convertorkey.add(convertor.convertKey(keys.get(i)));
            }
            Result<List<DataEntry>> resulttmp = this.tairManager.mget(namespace, convertorkey);
            LogUtil.info(
                tairOperationLogger,
                "[Get(" + namespace + "," + "key count:" + convertorkey.size()
                        + " result count:"
                        + (resulttmp.getValue() == null ? 0 : resulttmp.getValue().size()) + ","
                        + resulttmp.getRc().getCode() + "," + resulttmp.getRc().getMessage() + ","
                        + (System.nanoTime() - start) / (1000 * 1000) + ")]");
            // PARTSUCC is accepted as well as full success, so the keys that were found are still
            // returned when others miss.
            if (resulttmp.isSuccess() || resulttmp.getRc() == ResultCode.PARTSUCC) {
                List<DataEntry> entries = resulttmp.getValue();
                if (entries != null && entries.size() > 0) {
                    for (int i = 0; i < entries.size(); i++) {
                        // Both the key bytes and the value bytes of each returned entry are turned
                        // back into objects before being wrapped in a new DataEntry.
                        result.add(new DataEntry(convertor.keybytes2Object((byte[]) entries.get(i)
                            .getKey()), convertor.bytes2Object((byte[]) entries.get(i).getValue())));
                    }
                    // stats
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);

                } else {
                    // stats
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);
                    stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                }
            } else {
                // stats
                stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                // A non-expired failure is logged and counted as EXCEPTION, on top of the NOHIT
                // just recorded.
                if (resulttmp.getRc() != ResultCode.DATAEXPIRED) {
                    LogUtil.info(logger, resulttmp.getRc().getMessage());
                    // stats
                    stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
                }
            }
        } catch (TairCacheException e) {
            LogUtil.error(logger, e.getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
            stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
        }
        return result;
    }

    @Override
    public Result<DataEntry> getObjectWithVersionInfo(Object key) {
        Result<DataEntry> result = null;
        DataEntry entry = null;
        if (!this.isCacheEnabled()) {
            return new Result<DataEntry>(ResultCode.INVALIDARG);
        }
        if (key == null) {
            return new Result<DataEntry>(ResultCode.INVALIDARG);
        }
        long start = System.nanoTime();
        try {
            result = this.tairManager.get(namespace, convertor.convertKey(key));
            LogUtil.info(tairOperationLogger,
                "[Get(" + namespace + "," + key + "," + result.getRc().getCode() + ","
                        + (System.nanoTime() - start) / (1000 * 1000) + ")]");
            if (result.isSuccess()) {
                entry = result.getValue();
                if (entry != null) {
                    // Replaces the raw bytes inside the returned entry with the decoded object
                    // rather than copying the entry.
                    entry.setValue(convertor.bytes2Object((byte[]) entry.getValue()));
                    // stats
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);
                } else {
                    // stats
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);
                    stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                }
            } else {
                // stats
                stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                if (result.getRc() != ResultCode.DATAEXPIRED) {
                    LogUtil.error(logger, result.getRc().getMessage());
                    // stats
                    stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
                }
            }
            // A failed result is returned as it is, keeping Tair's original code and message.
            return result;
        } catch (TairCacheException e) {
            // stats
            stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
            LogUtil.error(logger, e.getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
            // A conversion failure is reported as SERIALIZEERROR after recording NOHIT and
            // EXCEPTION.
            return new Result<DataEntry>(ResultCode.SERIALIZEERROR);
        }
    }

    @Override
    public Object getObjectException(final Object key) throws TairCacheException {
        // Delegates with an expire of 0, which selects the plain get.
        return this.getObjectException(key, 0);
    }

    @Override
    public Object getObjectException(final Object key, int expire) throws TairCacheException {
        Object obj = null;
        if (!this.isCacheEnabled()) {
            return obj;
        }
        if (key == null) {
            return obj;
        }
        long start = System.nanoTime();
        Result<DataEntry> result = null;
        // Same expire rule as getObject: only a positive value selects the three-argument get.
        if (expire > 0) {
            result = this.tairManager.get(namespace, convertor.convertKey(key), expire);
        } else {
            result = this.tairManager.get(namespace, convertor.convertKey(key));
        }
        LogUtil.info(tairOperationLogger,
            "[Get(" + namespace + "," + key + "," + result.getRc().getCode() + ","
                    + (System.nanoTime() - start) / (1000 * 1000) + ")]");
        // An expired entry falls through both branches and returns null without logging or
        // recording any stats.
        if (result.isSuccess()) {
            DataEntry entry = result.getValue();
            if (entry != null) {
                // stats
                stats.recordTime(Tracked.GET, System.nanoTime() - start);
                obj = convertor.bytes2Object((byte[]) entry.getValue());
            } else {
                // stats
                stats.recordTime(Tracked.GET, System.nanoTime() - start);
                stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
            }
        } else if (result.getRc() != ResultCode.DATAEXPIRED) {
            // Logs and counts the failure before throwing, so the digest still shows it even when
            // the caller handles the exception.
            LogUtil.error(logger, result.getRc().getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
            throw new TairCacheException(result.getRc().getMessage());
        }
        return obj;
    }

    @Override
    public Object getObjectWithExpire(final Object key, int expire) {
        // Delegates to the deprecated two-argument getObject, inheriting its expire rule and its
        // null-on-any-failure contract.
        return this.getObject(key, expire);
    }

    public ResultCode putObjectModifyDate(final Object key, final Object data, long modifyTime) {
        // Uses version 0 and expire 0.
        return this.putObjectModifyDate(key, data, modifyTime, 0, 0);
    }

    public ResultCode putObjectModifyDate(final Object key, final Object data, long modifyTime,
                                          final int expireTime) {

        // Uses version 0 with the given expire.
        return this.putObjectModifyDate(key, data, modifyTime, 0, expireTime);
    }

    public ResultCode putObjectModifyDate(final Object key, final Object data, long modifyTime,
                                          int version, final int expireTime) {
        ResultCode rc = null;
        if (!this.isCacheEnabled()) {
            return ResultCode.INVALIDARG;
        }
        // A negative modifyTime is rejected; zero is accepted.
        if (key == null || data == null || modifyTime < 0) {
            return ResultCode.INVALIDARG;
        }

        long start = System.nanoTime();
        try {
            rc = this.tairManager.putModifyDate(namespace, convertor.convertKey(key),
                convertor.convertData(data), modifyTime, version, expireTime);
            LogUtil.info(tairOperationLogger,
                "[Put(" + namespace + "," + key + "," + expireTime + "," + rc.getCode() + ","
                        + (System.nanoTime() - start) / (1000 * 1000) + ")]");
            // Only success is counted as PUT. A version conflict and any other failure both count
            // as EXCEPTION, and the log reason names which one it was.
            if (rc.isSuccess()) {
                // stats
                stats.recordTime(Tracked.PUT, System.nanoTime() - start);
            } else if (ResultCode.VERERROR.equals(rc)) {
                // stats
                stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
                LogUtil.error(logger, "cache: method=put_error,reason=version_error,key=" + key);
            } else {
                // stats
                stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
                LogUtil.error(logger, "cache: method=put_error,reason=" + rc.getMessage() + ",key="
                        + key);
            }
        } catch (TairCacheException e) {
            LogUtil.error(logger, e.getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
            // Conversion failures return SERIALIZEERROR instead of a Tair code.
            return ResultCode.SERIALIZEERROR;
        }
        return rc;

    }

    @Override
    public boolean putObject(final Object key, final Object data) {
        // Stores with expire 0.
        return this.putObjectWithExpire(key, data, 0);
    }

    @Override
    public boolean putObjectWithExpire(final Object key, final Object data, final int expire) {
        boolean success = false;
        if (!this.isCacheEnabled()) {
            return false;
        }
        if (key == null || data == null) {
            return false;
        }
        long start = System.nanoTime();
        try {
            ResultCode rc = this.tairManager.put(namespace, convertor.convertKey(key),
                convertor.convertData(data), 0, expire);
            LogUtil.info(tairOperationLogger,
                "[Put(" + namespace + "," + key + "," + expire + "," + rc.getCode() + ","
                        + (System.nanoTime() - start) / (1000 * 1000) + ")]");
            if (rc.isSuccess()) {
                success = true;
                // stats
                stats.recordTime(Tracked.PUT, System.nanoTime() - start);
            } else if (ResultCode.VERERROR.equals(rc)) {
                // stats
                stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
                LogUtil.error(logger, "cache: method=put_error,reason=version_error,key=" + key);
            } else {
                // stats
                stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
                LogUtil.error(logger, "cache: method=put_error,reason=" + rc.getMessage() + ",key="
                        + key);
            }
        } catch (TairCacheException e) {
            LogUtil.error(logger, e.getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
        }
        return success;
    }

    /**
     * 动态版本更新缓存
     * 
     * 此处不包装COMPARE_ERROR错误，业务自己捕获版本冲突异常后处理
     * 
     * @param key
     * @param data
     * @param version
     * @param expire
     */
    @Override
    public ResultCode putObjectExpireResultCode(final Object key, final Object data,
                                                final int version, final int expire) {
        ResultCode rc = null;
        if (!this.isCacheEnabled()) {
            return ResultCode.INVALIDARG;
        }
        if (key == null || data == null) {
            return ResultCode.INVALIDARG;
        }
        long start = System.nanoTime();
        try {
            rc = this.tairManager.put(namespace, convertor.convertKey(key),
                convertor.convertData(data), version, expire);
            // Unlike the other put logs, this line also carries the requested version.
            LogUtil.info(tairOperationLogger,
                "[Put(" + namespace + "," + key + "," + version + "," + expire + ","
                        + rc.getCode() + "," + (System.nanoTime() - start) / (1000 * 1000) + ")]");
            // Any non-success code, including a version conflict, is counted as EXCEPTION but
            // returned unchanged for the caller to handle.
            if (rc.isSuccess()) {
                // stats
                stats.recordTime(Tracked.PUT, System.nanoTime() - start);
            } else {
                // stats
                stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
            }
        } catch (TairCacheException e) {
            LogUtil.error(logger, e.getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
            return ResultCode.SERIALIZEERROR;
        }

        return rc;

    }

    @Override
    public boolean removeObject(final Object key) {
        boolean success = false;
        if (!this.isCacheEnabled()) {
            return false;
        }
        if (key == null) {
            return false;
        }
        long start = System.nanoTime();
        try {
            ResultCode rc = this.tairManager.delete(namespace, convertor.convertKey(key));
            LogUtil.info(tairOperationLogger,
                "[Del(" + namespace + "," + key + "," + rc.getCode() + ","
                        + (System.nanoTime() - start) / (1000 * 1000) + ")]");
            // Only a successful delete is recorded, as DELETE; an unsuccessful result code is
            // neither logged as an error nor counted as EXCEPTION.
            if (rc.isSuccess()) {
                success = true;
                // stats
                stats.recordTime(Tracked.DELETE, System.nanoTime() - start);
            }
        } catch (TairCacheException e) {
            LogUtil.error(logger, e.getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
        }
        return success;
    }

    // setter and getter

    public void setTairManager(TairManager tairManager) {
        // The cast requires a DefaultTairManager; any other TairManager implementation raises
        // ClassCastException here.
        this.tairManager = (DefaultTairManager) tairManager;
    }

    public void setTairManager(DefaultTairManager tairManager) {
        this.tairManager = tairManager;
    }

    /**
     * Must be set before init() to replace the HessianConvertor fallback.
     */
    public void setConvertor(Convertor convertor) {
        this.convertor = convertor;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    /**
     * Has effect only before init(), since the period is read just once, when the snapshot task is
     * scheduled.
     */
    public void setMonitorPeriodSec(int monitorPeriodSec) {
        this.monitorPeriodSec = monitorPeriodSec;
    }

    /**
     * This and the following administration methods throw UnsupportedOperationException on every
     * call.
     */
    @Override
    public List<TairServerConfig> getServerConfigList() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isStandalone() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<Integer, Object> keyList(String host, int port) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remoevServer(int index, int area) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeArea(String host, int port, int area) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Boolean> removeGroupServer() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Boolean> removeGroupServer(int area) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeServer(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setStandalone(boolean standalone) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getNamespace() {
        return namespace;
    }

    public TairManager getTairManager() {
        return tairManager;
    }

    public String getGroupName() {
        // Reads the group from the client, not from the group field, so it needs the client to
        // exist first, either from init() or from a setter.
        return this.tairManager.getGroupName();
    }

    /**
     * Like getObject but uses getModifyDate, passing expire as given even when it is zero, and
     * builds the log line only when the operation logger has info enabled.
     */
    public Object getModifyObject(Object key, int expire) {
        Object obj = null;
        if (!this.isCacheEnabled()) {
            return obj;
        }
        if (key == null) {
            return obj;
        }
        long start = System.nanoTime();
        try {
            Result<DataEntry> result = this.tairManager.getModifyDate(namespace,
                convertor.convertKey(key), expire);
            if (tairOperationLogger.isInfoEnabled()) {
                tairOperationLogger.info(
                    "[Get(" + namespace + "," + key + "," + result.getRc().getCode() + ","
                            + (System.nanoTime() - start) / (1000 * 1000) + ")]");
            }
            // Hit, miss and failure are counted the same way as in getObject: an empty success
            // adds GET and NOHIT, and a failure adds NOHIT plus EXCEPTION unless the code is
            // DATAEXPIRED.
            if (result.isSuccess()) {
                DataEntry entry = result.getValue();
                if (entry != null) {
                    obj = convertor.bytes2Object((byte[]) entry.getValue());
                    // stats
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);
                } else {
                    // stats
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);
                    stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                }
            } else {
                // stats
                stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                if (result.getRc() != ResultCode.DATAEXPIRED) {
                    logger.error(result.getRc().getMessage());
                    // stats
                    stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
                }
            }

        } catch (TairCacheException e) {
            // A conversion failure records EXCEPTION and NOHIT and leaves obj null.
            logger.error(e.getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
            stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
        }
        return obj;
    }

    @SuppressWarnings("deprecation")
    public List<DataEntry> mgetModifyObject(List<? extends Object> keys) {
        List<DataEntry> result = new ArrayList<DataEntry>();
        List<Object> convertorkey = new ArrayList<Object>();
        if (!this.isCacheEnabled()) {
            return null;
        }
        if (keys == null || keys.size() <= 0) {
            return null;
        }
        long start = System.nanoTime();
        try {
            // Converts every key before the Tair call, so one bad key aborts the batch and leaves
            // an empty list.
            for (int i = 0; i < keys.size(); i++) {
                convertorkey.add(convertor.convertKey(keys.get(i)));
            }
            Result<List<DataEntry>> resulttmp = this.tairManager
                .mgetModifyDate(namespace, convertorkey);
            if (tairOperationLogger.isInfoEnabled()) {
                tairOperationLogger.info(
                    "[Get(" + namespace + "," + "key count:" + convertorkey.size()
                            + " result count:"
                            + (resulttmp.getValue() == null ? 0 : resulttmp.getValue().size()) + ","
                            + resulttmp.getRc().getCode() + "," + resulttmp.getRc().getMessage()
                            + "," + (System.nanoTime() - start) / (1000 * 1000) + ")]");
            }
            if (resulttmp.isSuccess() || resulttmp.getRc() == ResultCode.PARTSUCC) {
                List<DataEntry> entries = resulttmp.getValue();
                if (entries != null && entries.size() > 0) {
                    for (int i = 0; i < entries.size(); i++) {
                        result.add(new DataEntry(convertor.keybytes2Object((byte[]) entries.get(i)
                            .getKey()), convertor.bytes2Object((byte[]) entries.get(i).getValue())));
                    }
                    // stats
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);

                } else {
                    // stats
                    stats.recordTime(Tracked.GET, System.nanoTime() - start);
                    stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                }
            } else {
                // stats
                stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
                if (resulttmp.getRc() != ResultCode.DATAEXPIRED) {
                    logger.error(resulttmp.getRc().getMessage());
                    // stats
                    stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
                }
            }

        } catch (TairCacheException e) {
            logger.error(e.getMessage());
            // stats
            stats.recordTime(Tracked.EXCEPTION, System.nanoTime() - start);
            stats.recordTime(Tracked.NOHIT, System.nanoTime() - start);
        }
        return result;
    }

    public void setGroupName(String groupName) {
        // Stored only in the group field; init() copies it to the client, so setting it after
        // init() changes neither the client nor getGroupName().
        this.group = groupName;
    }

    public void setConfigServerList(List<String> configServerList) {
        // Read only by init(), which rejects a null or empty list before handing it to the client.
        this.configServers = configServerList;
    }
}
