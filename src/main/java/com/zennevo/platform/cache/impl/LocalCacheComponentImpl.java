/*
 * Keeps objects in named Ehcache areas held by an injected CacheManager. Every area-based call
 * finds its area through getCache, which maps the name with cacheName and throws when the area was
 * never created. createCacheArea builds a Cache from a LocalCacheAreaConfig and the shared disk
 * path, registers it, and may then swap in a self-populating or blocking decorator.
 * afterPropertiesSet creates the DEFAULT area, so both setters must run before it.
 */
package com.zennevo.platform.cache.impl;

import com.zennevo.platform.cache.LocalCacheAreaName;
import com.zennevo.platform.cache.LocalCacheComponent;
import com.zennevo.platform.cache.descriptor.LocalCacheAreaConfig;
import com.zennevo.platform.cache.enums.LocalCacheAreaNameEnum;
import com.zennevo.platform.cache.exception.CacheException;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.constructs.blocking.BlockingCache;
import net.sf.ehcache.constructs.blocking.SelfPopulatingCache;
import net.sf.ehcache.constructs.blocking.UpdatingCacheEntryFactory;
import net.sf.ehcache.constructs.blocking.UpdatingSelfPopulatingCache;
import net.sf.ehcache.store.MemoryStoreEvictionPolicy;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;

/**
 * 本地存储实现类。 实现默认本地cache服务 实现getObjectWithExpire
 */
public class LocalCacheComponentImpl implements LocalCacheComponent, InitializingBean {

	private static final Logger logger = Logger.getLogger(LocalCacheComponentImpl.class);

	/**
	 * 本地cache。
	 */
	private CacheManager ehCacheManager;
	/**
	 * 存放缓存文件的路径。
	 */
	private String cacheStoreDiskPath;

	@Override
	public Object getObjectWithExpire(LocalCacheAreaName area, Object key, int expire) {
		// An unknown area throws CacheException here, before any lookup.
		Ehcache cache = getCache(area);
		Element elm = cache.get(key);
		if (elm == null) {
			return null;
		}
		// Resets the time to live on every hit, e.g. with expire 60 an entry read every 30 seconds
		// never expires.
		// Ehcache counts the time to live from the element's creation, so a new element is put.
		Element renewed = new Element(elm.getObjectKey(), elm.getObjectValue());
		renewed.setTimeToLive(expire); // 更新过期时间
		cache.put(renewed);
		// This is the same value object that is now cached under the renewed element.
		return renewed.getObjectValue();
	}

	private Ehcache getCache(LocalCacheAreaName area) {
		// The name must be mapped exactly as in createCacheArea, or an existing area will not be
		// found.
		Ehcache cache = ehCacheManager.getEhcache(cacheName(area.name()));
		if (cache == null) {
			throw new CacheException("本地cache无法找到：" + area.name());
		}
		return cache;
	}

	/**
	 * Ehcache 2 reserves the cache name "default" in any case, so that area is stored under another name.
	 */
	private static String cacheName(String areaName) {
		// For example, DEFAULT becomes DEFAULT_AREA, while an area named orders keeps its name.
		return "default".equalsIgnoreCase(areaName) ? areaName + "_AREA" : areaName;
	}

	@Override
	public boolean putObjectWithExpire(LocalCacheAreaName area, Object key, Object data, int expire) {
		Ehcache cache = getCache(area);
		Element elm = new Element(key, data);
		elm.setTimeToLive(expire);
		cache.put(elm);
		// Always returns true; failures surface only as exceptions from getCache or put.
		return true;
	}

	@Override
	public boolean removeObject(LocalCacheAreaName area, Object key) {
		Ehcache cache = getCache(area);
		// Ehcache's result: true only when an element was actually removed.
		return cache.remove(key);
	}

	@Override
	public Object getObject(LocalCacheAreaName area, Object key) {
		Ehcache cache = getCache(area);
		Element elm = cache.get(key);
		if (elm == null) {
			return null;
		}
		// Ehcache's get returns null for both missing and expired keys, so both cases yield null.
		return elm.getObjectValue();
	}

	@Override
	public boolean putObject(LocalCacheAreaName area, Object key, Object data) {
		final Ehcache cache = getCache(area);
		final Element elm = new Element(key, data);
		cache.put(elm);
		return true;
	}

	@Override
	public void createCacheArea(LocalCacheAreaConfig areaConfig) {
		// The configured FIFO, LRU or LFU name is turned into Ehcache's policy by fromString, and
		// every area shares cacheStoreDiskPath.
		Cache rawCache = new Cache(cacheName(areaConfig.getAreaName()), areaConfig.getMaxInMemory(),
				MemoryStoreEvictionPolicy.fromString(areaConfig.getMemoryStoreEvictionPolicy().name()),
				areaConfig.isOverflowToDisk(), cacheStoreDiskPath, areaConfig.isPersitent(), areaConfig.getTimeToLive(),
				areaConfig.getTimeToIdle(), areaConfig.isUseLastSavedData(),
				areaConfig.getDiskExpiryThreadIntervalSeconds(), null, null, areaConfig.getMaxElementsOnDisk());
		// CacheManager.addCache rejects a name that already exists. The raw cache must be
		// registered before replaceCacheWithDecoratedCache can swap it.
		ehCacheManager.addCache(rawCache);
		Ehcache decoratedCache = null;
		if (areaConfig.getCacheEntryFactory() != null) {
			// An UpdatingCacheEntryFactory gets a cache that refreshes entries on each read; any
			// other factory only fills in misses.
			if (areaConfig.getCacheEntryFactory() instanceof UpdatingCacheEntryFactory) {
				decoratedCache = new UpdatingSelfPopulatingCache(rawCache, (UpdatingCacheEntryFactory) areaConfig
						.getCacheEntryFactory());
			} else {
				decoratedCache = new SelfPopulatingCache(rawCache, areaConfig.getCacheEntryFactory());
			}
		}
		// The blocking flag takes precedence: it wraps the raw cache and replaces any decorator
		// chosen above.
		if (areaConfig.isBlocking()) {
			// 阻塞策略，如果已经有一个请求在填充缓存项的值，其它请求试图访问值时需要等待填充数据的请求执行完毕。
			// 如果请求过程中出现异常，则会引起其它等待该值的请求出现异常。
			decoratedCache = new BlockingCache(rawCache);
		}
		// The decorator already has the raw cache's name, so getCache(area) returns the decorated
		// cache instead of the raw one.
		if (decoratedCache != null && decoratedCache != rawCache) {
			ehCacheManager.replaceCacheWithDecoratedCache(rawCache, decoratedCache);
		}

	}

	@Override
	public Object getObjectWithExpire(Object key, int expire) {
		// Each key-only overload delegates to the same method with the DEFAULT area.
		return this.getObjectWithExpire(LocalCacheAreaNameEnum.DEFAULT, key, expire);
	}

	@Override
	public boolean putObjectWithExpire(Object key, Object data, int expire) {
		return this.putObjectWithExpire(LocalCacheAreaNameEnum.DEFAULT, key, data, expire);
	}

	@Override
	public boolean removeObject(Object key) {
		return this.removeObject(LocalCacheAreaNameEnum.DEFAULT, key);
	}

	@Override
	public Object getObject(Object key) {
		return this.getObject(LocalCacheAreaNameEnum.DEFAULT, key);
	}

	@Override
	public boolean putObject(Object key, Object data) {
		return this.putObject(LocalCacheAreaNameEnum.DEFAULT, key, data);
	}

	public void setEhCacheManager(CacheManager ehCacheManager) {
		// Must be injected before afterPropertiesSet runs, since creating the default area uses
		// it.
		this.ehCacheManager = ehCacheManager;
	}

	public void setCacheStoreDiskPath(String cacheStoreDiskPath) {
		// Read on every createCacheArea call, so it affects only areas created after it is set.
		this.cacheStoreDiskPath = cacheStoreDiskPath;
	}

	@Override
	public void removeAll(LocalCacheAreaName area) {
		Ehcache cache = getCache(area);
		if (cache == null)
			return;
		cache.removeAll();
	}

	@Override
	public List<?> getKeys(LocalCacheAreaName area) {
		Ehcache cache = getCache(area);
		if (cache == null)
			return null;
		// Ehcache's getKeys does not check expiry, so keys of expired entries may be listed.
		return cache.getKeys();
	}

	@Override
	public boolean isKeyInCahce(LocalCacheAreaName area, Object key) {
		Ehcache cache = getCache(area);
		if (cache == null)
			return false;
		// Like getKeys, this check does not consider expiry.
		return cache.isKeyInCache(key);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		try {
			//添加一个默认的本地cache区域
			LocalCacheAreaConfig defaultAreaConfig = new LocalCacheAreaConfig();
			defaultAreaConfig.setAreaName(LocalCacheAreaNameEnum.DEFAULT.name());
			// The manager may already hold a cache under the mapped name DEFAULT_AREA; in that
			// case creation is refused.
			Cache tempCache = this.ehCacheManager.getCache(cacheName(LocalCacheAreaNameEnum.DEFAULT.name()));
			if (tempCache == null) {
				this.createCacheArea(defaultAreaConfig);
			} else {
				throw new CacheException("本地cach已经存在，无法再次创建：" + defaultAreaConfig.getAreaName());
			}
		} catch (Exception e) {
			// Every failure, including the duplicate-area exception, is only logged, so startup
			// goes on. DEFAULT calls then reach whatever cache is registered under DEFAULT_AREA,
			// or get getCache's CacheException if none is.
			logger.error("初始化本地缓存配置异常", e);
		}
	}
}
