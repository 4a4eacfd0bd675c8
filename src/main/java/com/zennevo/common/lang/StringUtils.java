/*
 * Adds short aliases over commons-lang StringUtils methods.
 */
package com.zennevo.common.lang;

/**
 * 字符串工具类, 在commons-lang的StringUtils之上补充项目用到的方法.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

	/**
	 * 空白字符串返回"", 否则原样返回.
	 */
	public static String defaultIfBlank(String str) {
		// null, "" and "  " all give ""; " a " is returned unchanged, spaces included.
		return defaultIfBlank(str, EMPTY);
	}

	/**
	 * 转为大写, null返回null.
	 */
	public static String toUpperCase(String str) {
		return upperCase(str);
	}

	/**
	 * 在左边用fill补足到length位, 例如("7", "0", 2)得到"07".
	 */
	public static String fillPrefix(String str, String fill, int length) {
		// leftPad never truncates: ("123", "0", 2) stays "123".
		return leftPad(str, length, fill);
	}

	/**
	 * 是否含有非空白字符.
	 */
	public static boolean hasText(String str) {
		// "" and whitespace-only strings give false.
		return isNotBlank(str);
	}
}
