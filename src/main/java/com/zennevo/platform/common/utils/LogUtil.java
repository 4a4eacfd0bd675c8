/*
 * Level-guarded log4j helpers: each one checks that the logger would print the level before
 * calling it.
 */
package com.zennevo.platform.common.utils;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 日志工具类: 先判断级别是否开启再打印.
 */
public class LogUtil {

	public static void debug(Logger logger, String message) {
		if (logger.isDebugEnabled()) {
			logger.debug(message);
		}
	}

	public static void info(Logger logger, String message) {
		if (logger.isInfoEnabled()) {
			logger.info(message);
		}
	}

	public static void warn(Logger logger, String message) {
		// The log4j 1.x Logger has no isWarnEnabled, so warn and error use isEnabledFor instead.
		if (logger.isEnabledFor(Level.WARN)) {
			logger.warn(message);
		}
	}

	public static void error(Logger logger, String message) {
		if (logger.isEnabledFor(Level.ERROR)) {
			logger.error(message);
		}
	}

	/**
	 * Uses the same guard, and logs the throwable's stack trace along with the message.
	 */
	public static void error(Logger logger, String message, Throwable e) {
		if (logger.isEnabledFor(Level.ERROR)) {
			logger.error(message, e);
		}
	}
}
