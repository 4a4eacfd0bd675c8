/*
 * Treats a null collection the same as an empty one, so callers need no separate null check.
 */
package com.zennevo.common.lang;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtils {

	/**
	 * 集合为null或没有元素
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
