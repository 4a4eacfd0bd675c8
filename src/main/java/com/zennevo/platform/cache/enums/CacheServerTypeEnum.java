/*
 * Lists the kinds of cache server, each tied to a display message and the CacheClient class that
 * serves it; EHCACHE is the only constant.
 */
package com.zennevo.platform.cache.enums;

import com.zennevo.platform.cache.CacheClient;
import com.zennevo.platform.cache.EhCacheClient;
import com.zennevo.platform.common.enums.EnumBase;

/**
 * 描述缓存服务器的类型
 */
public enum CacheServerTypeEnum implements EnumBase {
	/**
	 * EHCache.
	 */
	EHCACHE(EhCacheClient.class, "EHCACHE服务器");

	private String message;
	private Class<? extends CacheClient> implementClass;

	private CacheServerTypeEnum(Class<? extends CacheClient> implementClass, String message) {
		this.message = message;
		this.implementClass = implementClass;
	}

	/**
	 * @return the implementClass
	 */
	public Class<? extends CacheClient> implementClass() {
		return implementClass;
	}

	@Override
	public String message() {
		return message;
	}

	@Override
	public Number value() {
		// Every constant returns the same 0, so callers should tell constants apart by name() or
		// implementClass().
		return 0;
	}

}
