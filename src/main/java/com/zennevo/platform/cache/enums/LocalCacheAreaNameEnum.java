/*
 * Supplies DEFAULT, the area that the local cache component's key-only methods use.
 */
package com.zennevo.platform.cache.enums;

import com.zennevo.platform.cache.LocalCacheAreaName;

/**
 * 默认的本地cache区域，初始化时会强制加入一个默认的本地cache区域。 使用方式
 * LocalCacheAreaNameEnum.DEFAULT.name()
 */
public enum LocalCacheAreaNameEnum implements LocalCacheAreaName {
	DEFAULT
}
