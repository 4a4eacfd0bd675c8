/*
 * Shared integer defaults for HTTP connections: timeouts of 10*1000, 30*1000 and 5000, and caps of
 * 1000 per host and in total.
 */
package com.zennevo.platform.common.constant;

public interface HttpConstants {
	public static final int DEFAULT_HTTP_CONNECTION_TIMEOUT    = 10 * 1000;

	public static final int DEFAULT_HTTP_TIMEOUT               = 30 * 1000;

	public static final int DEFAULT_HTTP_CONNECTION_MANAGER_TIMEOUT = 5000;

	public static final int DEFAULT_MAX_CONN_PER_HOST = 1000;

	public static final int DEFAULT_MAX_TOTAL_CONNECTIONS = 1000;
}
