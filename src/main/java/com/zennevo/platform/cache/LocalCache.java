/*
 * Cache extended with named areas. Each get, put and remove has a variant taking a
 * LocalCacheAreaName, alongside bulk clearing, key listing, membership checks and area creation
 * from a LocalCacheAreaConfig.
 */
package com.zennevo.platform.cache;

import com.zennevo.platform.cache.descriptor.LocalCacheAreaConfig;

import java.util.List;

public interface LocalCache extends Cache {

	public void removeAll(LocalCacheAreaName area);

	public List<?> getKeys(LocalCacheAreaName area);

	public Object getObjectWithExpire(LocalCacheAreaName area, Object key, int expire);

	public boolean putObjectWithExpire(LocalCacheAreaName area, Object key, Object data, int expire);

	public boolean removeObject(LocalCacheAreaName area, Object key);

	public Object getObject(LocalCacheAreaName area, Object key);

	public boolean putObject(LocalCacheAreaName area, Object key, Object data);

	public void createCacheArea(LocalCacheAreaConfig areaConfig);

	public boolean isKeyInCahce(LocalCacheAreaName area, Object key);
}
