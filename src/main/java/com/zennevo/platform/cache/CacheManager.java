/*
 * Management operations of a Tair-backed cache, layered on the basic Cache operations: an on/off
 * switch, counters with a start value and expiry, versioned reads and writes, and server, group
 * and area administration. Methods return Tair Result or ResultCode values where the outcome
 * matters, and the getObjectException variants report failure by throwing TairCacheException.
 */
package com.zennevo.platform.cache;

import com.taobao.tair.DataEntry;
import com.taobao.tair.Result;
import com.taobao.tair.ResultCode;
import com.zennevo.platform.cache.conf.TairServerConfig;
import com.zennevo.platform.cache.exception.TairCacheException;

import java.util.List;
import java.util.Map;

/**
 * Tair缓存管理操作定义
 * @see Cache
 *
 */
public interface CacheManager extends Cache
{
    /**
     * Paired with setCacheEnabled below.
     */
    public boolean isCacheEnabled();

    public void setCacheEnabled(boolean cacheEnabled);

    /**
     * 计数减少，key不存在时从defaultValue开始
     * @return 减少后的计数
     */
    public Result<Integer> decr(Object key, int value, int defaultValue, int expireTime);

    /**
     * 计数增加，key不存在时从defaultValue开始
     * @return 增加后的计数
     */
    public Result<Integer> incr(Object key, int value, int defaultValue, int expireTime);

    /**
     * 获取数据对象及其版本信息
     */
    public Result<DataEntry> getObjectWithVersionInfo(Object key);

    /**
     * 获取数据对象，失败时抛出异常
     */
    public Object getObjectException(Object key) throws TairCacheException;

    /**
     * Same as the one-argument form, but also takes an expire value.
     */
    public Object getObjectException(Object key, int expire) throws TairCacheException;

    /**
     * 按版本添加数据对象，返回结果码
     */
    public ResultCode putObjectExpireResultCode(Object key, Object data, int version, int expire);

    public List<TairServerConfig> getServerConfigList();

    /**
     * Paired with setStandalone below.
     */
    public boolean isStandalone();

    public void setStandalone(boolean standalone);

    public Map<Integer, Object> keyList(String host, int port);

    public boolean remoevServer(int index, int area);

    public boolean removeArea(String host, int port, int area);

    public List<Boolean> removeGroupServer();

    public List<Boolean> removeGroupServer(int area);

    public boolean removeServer(int index);

    public long getId();

    public int getNamespace();
}
