/*
 * Extension of LocalCache that declares no methods of its own.
 */
package com.zennevo.platform.cache;

public interface LocalCacheComponent extends LocalCache {
}
