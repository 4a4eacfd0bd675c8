/*
 * Names a local cache area; EhCacheLocal looks up caches by name().
 */
package com.zennevo.platform.cache;

public interface LocalCacheAreaName {

	public String name();
}
