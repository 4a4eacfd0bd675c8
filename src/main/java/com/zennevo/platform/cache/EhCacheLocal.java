/*
 * LocalCache backed by an Ehcache CacheManager, which must be injected through setEhCacheManager
 * before any lookup. Area-based bulk methods find the cache whose name equals the area's name().
 * The keyless getObjectWithExpire reads from the cache named DEFAULT and updates the entry's
 * time-to-live. The other single-entry methods return null or false without touching Ehcache, and
 * createCacheArea does nothing.
 */
package com.zennevo.platform.cache;

import com.zennevo.platform.cache.descriptor.LocalCacheAreaConfig;

import java.util.List;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

public class EhCacheLocal implements LocalCache {
	private static final String DEFAULT_CACHE = "DEFAULT";
	private CacheManager ehCacheManager;

	public Object getObjectWithExpire(Object key, int expire) {
		Ehcache cache = ehCacheManager.getEhcache(DEFAULT_CACHE);
		Element elm = cache.get(key);
		if (elm == null) {
			return null;
		}
		// On a hit the new time-to-live is set and the element is put back, so the cache holds the
		// changed limit.
		elm.setTimeToLive(expire);
		cache.put(elm);
		return elm.getValue();
	}

	public boolean putObjectWithExpire(Object key, Object data, int expire) {
		return false;
	}

	public boolean removeObject(Object key) {

		return false;
	}

	public Object getObject(Object key) {

		return null;
	}

	public boolean putObject(Object key, Object data) {

		return false;
	}

	public Object getObjectWithExpire(LocalCacheAreaName area, Object key, int expire) {

		return null;
	}

	public boolean putObjectWithExpire(LocalCacheAreaName area, Object key, Object data, int expire) {

		return false;
	}

	public boolean removeObject(LocalCacheAreaName area, Object key) {

		return false;
	}

	public Object getObject(LocalCacheAreaName area, Object key) {

		return null;
	}

	public boolean putObject(LocalCacheAreaName area, Object key, Object data) {
		return false;
	}

	public void setEhCacheManager(CacheManager ehCacheManager) {
		this.ehCacheManager = ehCacheManager;
	}

	public void createCacheArea(LocalCacheAreaConfig areaConfig) {

	}

	public void removeAll(LocalCacheAreaName area) {
		// A missing cache for the area is treated as already empty.
		Ehcache cache = this.ehCacheManager.getEhcache(area.name());
		if (cache != null) {
			cache.removeAll();
		}
	}

	public List<?> getKeys(LocalCacheAreaName area) {
		Ehcache cache = this.ehCacheManager.getEhcache(area.name());
		if (cache != null) {
			// Returns Ehcache's key list for the area; when no such cache exists the result is
			// null.
			return cache.getKeys();
		}
		return null;

	}

	public boolean isKeyInCahce(LocalCacheAreaName area, Object key) {
		Ehcache cache = this.ehCacheManager.getEhcache(area.name());
		if (cache != null) {
			return cache.isKeyInCache(key);
		}
		// With no cache for the area, every key counts as absent.
		return false;
	}
}
