/*
 * Extends commons-lang DateUtils with the current time and one fixed second-precision text format.
 */
package com.zennevo.common.lang;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类，在commons-lang的实现上增加常用格式
 */
public class DateUtils extends org.apache.commons.lang.time.DateUtils {

	/** 长日期格式 */
	public static final String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间
	 */
	public static Date now() {
		return new Date();
	}

	/**
	 * 按yyyy-MM-dd HH:mm:ss格式化日期
	 */
	public static String getLongDateString(Date date) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe; the
		// default time zone applies.
		return new SimpleDateFormat(LONG_FORMAT).format(date);
	}
}
