/*
 * Thin helpers around the log4j MDC.
 */
package com.zennevo.platform.common.log.util;

import org.apache.log4j.MDC;

/**
 * log4j MDC工具类.
 */
public class MDCUtil {

	/**
	 * 放入MDC; 值为null时不放(log4j的MDC不接受null).
	 */
	public static void putMDC(String key, String value) {
		if (value != null) {
			MDC.put(key, value);
		}
	}

	/**
	 * Call this for each key that was put, so its value does not stay on the thread.
	 */
	public static void removeMDC(String key) {
		MDC.remove(key);
	}
}
