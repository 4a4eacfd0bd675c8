package com.zennevo.platform.cache;

/**
 * 远程cache组件接口
 * 
 */
public interface RemoteCacheComponent extends RemoteCache {
}
