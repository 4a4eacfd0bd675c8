/*
 * Adds two array helpers to the commons-lang ArrayUtils it extends, so callers import one class.
 */
package com.zennevo.common.lang;

import java.util.List;

/**
 * 数组工具类, 在commons-lang的ArrayUtils之上补充项目用到的方法.
 */
public class ArrayUtils extends org.apache.commons.lang.ArrayUtils {

	/**
	 * 数组转为"[a,b]"形式的字符串.
	 */
	public static String toString(Object array) {
		// The argument must be an object array; a null array makes join return null, giving
		// "[null]".
		return "[" + StringUtils.join((Object[]) array, ",") + "]";
	}

	/**
	 * 把数组中的元素加入list.
	 */
	public static <T> void toList(T[] array, List<T> into) {
		if (array != null) {
			for (T item : array) {
				into.add(item);
			}
		}
	}
}
