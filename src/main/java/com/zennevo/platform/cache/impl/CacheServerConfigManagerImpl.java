/*
 * Keeps one cache client per server address and routes each key to one of them. addALl creates
 * clients for host:port names it has not seen and keeps the existing ones, then rebuilds the ring
 * from the map's keys. getCacheClient(key) looks the key up on the ring and returns the client
 * stored under the chosen name. The public methods that touch the map and ring are synchronized,
 * so the two change together.
 */
package com.zennevo.platform.cache.impl;

import com.zennevo.platform.cache.CacheClient;
import com.zennevo.platform.cache.CacheConstant;
import com.zennevo.platform.cache.CacheServerConfigManager;
import com.zennevo.platform.cache.ConsistentHash;
import com.zennevo.platform.cache.Md5HashFunction;
import com.zennevo.platform.cache.descriptor.CacheServerConfig;
import com.zennevo.platform.cache.exception.CacheException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存服务器配置管理。 每台服务器一个客户端(类型由CacheServerTypeEnum决定)，key按一致性hash分布到各服务器。
 */
public class CacheServerConfigManagerImpl implements CacheServerConfigManager {

	/**
	 * Each server takes 160 points on the ring, which spreads keys more evenly than one point
	 * would.
	 */
	private static final int NUMBER_OF_REPLICAS = 160;

	/**
	 * host:port -> 该服务器的客户端。
	 */
	private Map<String, CacheClient> cacheClients = new LinkedHashMap<String, CacheClient>();

	/**
	 * 环上的节点是host:port而不是客户端对象: ConsistentHash按节点的toString取hash，客户端的toString每个进程都不同，
	 * 那样同一个key在不同应用实例上会落到不同服务器。
	 */
	private ConsistentHash<String> cacheClientHolder = newConsistentHash();

	@Override
	public String getCacheConfigListKey() {
		return CacheConstant.DEFAULT_CACHE_SERVER_LIST_CONFIG_KEY;
	}

	@Override
	public synchronized void addALl(List<CacheServerConfig> configs) {
		for (CacheServerConfig config : configs) {
			// same name <=> CacheServerConfig.isSame (same host and port)
			String name = getName(config.getHost(), config.getPort());
			if (!cacheClients.containsKey(name)) {
				cacheClients.put(name, newCacheClient(config));
			}
		}
		// The ring is rebuilt once per batch, not once per server, because adding a node means
		// building a new ConsistentHash.
		cacheClientHolder = newConsistentHash();
	}

	private CacheClient newCacheClient(CacheServerConfig config) {
		try {
			// The type's implementation class needs a public constructor that takes
			// CacheServerConfig; any reflective failure is wrapped as CacheException.
			return config.getType().implementClass().getConstructor(CacheServerConfig.class).newInstance(config);
		} catch (Exception e) {
			throw new CacheException("创建缓存客户端异常,serverConfig=" + config, e);
		}
	}

	private ConsistentHash<String> newConsistentHash() {
		return new ConsistentHash<String>(new Md5HashFunction(), NUMBER_OF_REPLICAS, cacheClients.keySet());
	}

	private String getName(String host, int port) {
		return host + CacheConstant.CACHE_SERVER_CONFIG_SEPERATOR + port;
	}

	@Override
	public synchronized void clear() {
		cacheClients.clear();
		cacheClientHolder = newConsistentHash();
	}

	@Override
	public synchronized CacheClient getCacheClient(Object key) {
		String name = cacheClientHolder.get(key);
		// Returns null when no servers are registered.
		return name == null ? null : cacheClients.get(name);
	}

	@Override
	public synchronized CacheClient getCacheClient(String host, int port) {
		return cacheClients.get(getName(host, port));
	}
}
