package com.zennevo.platform.cache.enums;

/**
 * 本地缓存类型.
 */
public enum LocalCacheTypeEnum {
	/** ehcache */
	EHCACHE;
}
