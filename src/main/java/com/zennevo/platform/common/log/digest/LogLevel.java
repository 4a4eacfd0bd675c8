package com.zennevo.platform.common.log.digest;

/**
 * The LogLevel
 * 
 */
public enum LogLevel {
	/** DEBUG */
	DEBUG,
	/** INFO */
	INFO,
	/** WARN */
	WARN,
	/** ERROR */
	ERROR;
}
