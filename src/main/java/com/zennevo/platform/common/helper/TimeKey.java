/*
 * Tags the current thread's log4j NDC with a per-request key. start replaces the stack with one
 * fresh key, getTimeKey reads it, and clear pops it, so start and clear are used in pairs.
 */
package com.zennevo.platform.common.helper;

import com.zennevo.platform.common.service.util.CtxUtils;

import org.apache.log4j.NDC;

/**
 * The TimeKey
 * 
 */
public class TimeKey {

	private static final String KEY_PREFIX = "【TimeKey=";
	private static final String KEY_SUFFIX = "】";

	/**
	 * start
	 */
	public static void start() {
		// Drops any context left on this thread so the new key is not nested under an old one.
		NDC.remove();
		NDC.push(createTimeKey());
	}

	/**
	 * Get timeKey message
	 * 
	 * @return message
	 */
	public static String getTimeKey() {
		return NDC.get();
	}

	/**
	 * Create TimeKey
	 * 
	 * @return TimeKey
	 */
	public static String createTimeKey() {
		return KEY_PREFIX + CtxUtils.getUUID().replace("-", "") + KEY_SUFFIX;
	}

	/**
	 * clear
	 */
	public static void clear() {
		NDC.pop();
	}
}
