/*
 * Base for cache clients that keeps the server configuration given at construction and bases
 * identity on it. Two clients are equal when their configs share host and port. The hash code
 * mixes the same two values.
 */
package com.zennevo.platform.cache;

import com.zennevo.platform.cache.descriptor.CacheServerConfig;

public abstract class AbstractCacheClient implements CacheClient
{    
    protected CacheServerConfig serverConfig;
    
    public AbstractCacheClient(CacheServerConfig serverConfig)
    {
        this.serverConfig = serverConfig;
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof CacheClient))
            return false;
        
        CacheClient anotherCacheClient = (CacheClient)obj;
        // Accepts any CacheClient, so clients of different classes that point at the same host and
        // port compare equal.
        return anotherCacheClient.getServerConfig().getPort() == this.serverConfig.getPort() && anotherCacheClient.getServerConfig().getHost().equals(this.serverConfig.getHost());
    }

    public int hashCode() {
        // Host hash times 31 plus port, built from the same fields equals checks so equal clients
        // hash alike.
        return 31 * this.serverConfig.getHost().hashCode() + this.serverConfig.getPort();
    }
    
    public CacheServerConfig getServerConfig()
    {
        return this.serverConfig;
    }

    
}
