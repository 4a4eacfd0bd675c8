/*
 * Unchecked base exception of the cache layer; its three constructors pass the message and cause
 * straight to RuntimeException.
 */
package com.zennevo.platform.cache.exception;

/**
 * 缓存异常.
 */
public class CacheException extends RuntimeException {

	private static final long serialVersionUID = -1593406916451520470L;

	public CacheException(String message) {
		super(message);
	}

	public CacheException(String message, Throwable cause) {
		super(message, cause);
	}

	public CacheException(Throwable cause) {
		super(cause);
	}
}
