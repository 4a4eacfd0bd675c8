/*
 * Adds a Long-to-text conversion that passes null through to commons-lang NumberUtils.
 */
package com.zennevo.common.lang;

/**
 * 数字工具类, 在commons-lang的NumberUtils之上补充项目用到的方法.
 */
public class NumberUtils extends org.apache.commons.lang.math.NumberUtils {

	/**
	 * 转为字符串, null返回null.
	 */
	public static String toString(Long value) {
		// For example, 42L gives "42".
		return value == null ? null : value.toString();
	}
}
