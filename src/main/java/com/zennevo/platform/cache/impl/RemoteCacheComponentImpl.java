/*
 * Routes each remote cache call to the CacheClient that CacheServerConfigManager picks for the
 * key, so one key always reaches the client chosen for it. Before any write, the data must be null
 * or Serializable. setCacheServerConfigManager must be called before any other method.
 */
package com.zennevo.platform.cache.impl;

import com.zennevo.platform.cache.CacheServerConfigManager;
import com.zennevo.platform.cache.RemoteCacheComponent;
import com.zennevo.platform.cache.exception.CacheException;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * 远程缓存实现。 根据key通过CacheServerConfigManager选择缓存客户端，存入的数据必须实现Serializable接口。
 */
public class RemoteCacheComponentImpl implements RemoteCacheComponent {

	private static final Logger logger = Logger.getLogger(RemoteCacheComponentImpl.class);

	private CacheServerConfigManager cacheServerConfigManager;

	@Override
	public Object getObject(Object key) {
		return cacheServerConfigManager.getCacheClient(key).getObject(key);
	}

	@Override
	public Object getObjectWithExpire(Object key, int expire) {
		return cacheServerConfigManager.getCacheClient(key).getObjectWithExpire(key, expire);
	}

	@Override
	public boolean putObject(Object key, Object data) {
		checkData(data);
		// Delegates with expire 0, so the Serializable check runs a second time inside
		// putObjectWithExpire.
		return this.putObjectWithExpire(key, data, 0);
	}

	private void checkData(Object data) {
		// Null data passes the check and is handed to the client as is.
		if (data == null)
			return;
		if (!(data instanceof Serializable)) {
			logger.warn("没有实现Serializable接口:" + ToStringBuilder.reflectionToString(data));
			// The rejected object is logged by reflection first; no client is contacted.
			throw new CacheException("Un Serializable exception!");
		}
	}

	@Override
	public boolean putObjectWithExpire(Object key, Object data, int expire) {
		checkData(data);
		return cacheServerConfigManager.getCacheClient(key).putObjectWithExpire(key, data, expire);
	}

	@Override
	public boolean removeObject(Object key) {
		return cacheServerConfigManager.getCacheClient(key).removeObject(key);
	}

	public void setCacheServerConfigManager(CacheServerConfigManager cacheServerConfigManager) {
		this.cacheServerConfigManager = cacheServerConfigManager;
	}

}
