package com.zennevo.platform.cache;

/**
 * Cache操作定义
 * @see CacheClient
 * @see LocalCache
 *
 */
public interface Cache
{
    /**
     * 获取指定数据对象
     * @param key 数据对象的key
     * @return 返回获取的数据对象
     */
    public Object getObject(Object key);
    
    /**
     * 添加指定数据对象
     * @param key 数据对象的key
     * @param data 具体的数据对象
     */
    public boolean putObject(Object key, Object data);
    
    /**
     * 移除指定数据对象
     * @param key 数据对象的key
     * @return 成功返回true
     */
    public boolean removeObject(Object key);
    

    
    /**
     * 获取指定数据对象,并带有逾期间隔
     * @param key
     * @param pastInSeconds
     * @return 返回获取的数据对象
     */
    public Object getObjectWithExpire(Object key, int pastInSeconds);
    
    /**
     * 设置对象逾期
     * @param key key
     * @param data 具体的数据对象
     * @param pastInSeconds 对象在Cache中的保留时间，以秒为单位
     * @return 成功返回true
     */
    public boolean putObjectWithExpire(Object key, Object data, int pastInSeconds);  
    

}
