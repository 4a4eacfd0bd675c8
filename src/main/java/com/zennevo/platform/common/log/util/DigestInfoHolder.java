/*
 * Holds DigestInfo objects in a map that belongs to the current thread, keyed by an int the caller
 * supplies. The map is created lazily on first access and is bounded by clearing it entirely when
 * full. It is detached from the thread once its last entry is removed.
 */
package com.zennevo.platform.common.log.util;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * 摘要信息持有类
 *
 */
public class DigestInfoHolder {
    /** 最大缓存 */
    private static final int           MAX_CACHE_SIZE         = 20;
    /** 加入ThredLocal，线程间隔离*/
    private static ThreadLocal<Map<Integer, DigestInfo>> digestCache = new ThreadLocal<Map<Integer, DigestInfo>>();
    /**
     *
     * 描述：存入对象
     * @param hashCode
     * @param digestInfo
     */
    public static void setInfo (int hashCode, DigestInfo digestInfo) {
        Assert.notNull(digestInfo, "Only non-null SecurityContext instances are permitted");
        Map<Integer, DigestInfo> digestMap = getCacheMap();
        // Once 20 entries are pending, all of them are dropped before the 21st is stored. getInfo
        // then returns null for the dropped keys.
        if (digestMap.size() == MAX_CACHE_SIZE) {
            digestMap.clear();
        }
        // A key that is already present is overwritten.
        digestMap.put(hashCode, digestInfo);
    }
    /**
     *
     * 描述：获得摘要日志对象
     * @param hashCode
     * @return
     */
    public static DigestInfo getInfo (int hashCode) {
        Map<Integer, DigestInfo> digestMap = getCacheMap();
        return digestMap.get(hashCode);
    }
    /**
     *
     * 描述：清除对象是否当前线程的对象为空的时候清空map
     * @param hashCode
     */
    public static void clean (int hashCode) {
        Map<Integer, DigestInfo> digestMap = getCacheMap();
       digestMap.remove(hashCode);
       if (CollectionUtils.isEmpty(digestMap)) {
           // Setting null makes the next getCacheMap call create a fresh map.
           digestCache.set(null);
        }
    }
    /**
     *
     * 描述：threadLocal获取对象
     * @return
     */
    private static Map<Integer, DigestInfo> getCacheMap () {
        // The map is created lazily with initial capacity MAX_CACHE_SIZE.
        if (digestCache.get() == null) {
            digestCache.set(new HashMap<Integer, DigestInfo>(MAX_CACHE_SIZE));
        }
        return digestCache.get();
    }

}
