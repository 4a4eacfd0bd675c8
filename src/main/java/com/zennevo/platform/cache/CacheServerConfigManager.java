package com.zennevo.platform.cache;

import com.zennevo.platform.cache.descriptor.CacheServerConfig;

import java.util.List;

/**
 * Clients are found either by a data key or by a server host and port.
 */
public interface CacheServerConfigManager {

	/**
	 * get cache config key
	 * 
	 * @return
	 */
	String getCacheConfigListKey();

	/**
	 * add all cache config
	 * 
	 * @param configs
	 */
	void addALl(List<CacheServerConfig> configs);

	/**
	 * clear all cache config
	 */
	void clear();

	/**
	 * get cache client
	 * 
	 * @param key
	 * @return
	 */
	CacheClient getCacheClient(Object key);

	/**
	 * get cache client
	 * 
	 * @param host
	 * @param port
	 * @return
	 */
	CacheClient getCacheClient(String host, int port);
}
