/*
 * HashFunction that delegates to HashUtils.md5Hash; EhCacheClient uses it for key routing.
 */
package com.zennevo.platform.cache;

import com.zennevo.platform.cache.util.HashUtils;

/**
 * use md5Hash
 * 
 */
public class Md5HashFunction implements HashFunction {

	public int hash(Object object) {
		return HashUtils.md5Hash(object);
	}
}
