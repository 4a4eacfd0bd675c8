/*
 * Cache exception for Tair operations; it takes only a message, with no cause.
 */
package com.zennevo.platform.cache.exception;

/**
 * Tair缓存异常.
 */
public class TairCacheException extends CacheException {

	private static final long serialVersionUID = 4620539183657209741L;

	public TairCacheException(String message) {
		super(message);
	}
}
