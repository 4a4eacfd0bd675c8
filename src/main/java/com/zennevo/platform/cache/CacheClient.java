package com.zennevo.platform.cache;

import com.zennevo.platform.cache.descriptor.CacheServerConfig;

import java.util.List;

/**
 * 缓存操作客户端，根据具体应用实现，可能是基于Socket的私有协议，也可能是基于Rpc/Soap/Rest等具体的远程服务调用而实现
 *
 */
public interface CacheClient extends Cache
{    
    /**
     * 返回Cache服务端的状况
     * @return not supported yet
     */
    public List<CacheServerStatus> status();
    
    /**
     * 获得CacheClient可操作的Server的配置信息描述
     * @return CacheServerConfig描述对象
     */
    public CacheServerConfig  getServerConfig();
    
    /**
     * 对象比较实现
     * 
     */
    public boolean equals(Object o);
}
