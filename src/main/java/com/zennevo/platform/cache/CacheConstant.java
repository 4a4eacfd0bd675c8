/*
 * Shared constants for the cache layer. They cover configuration keys and defaults for server
 * lists and area counts, the prefix used to name areas, and command codes and data-header flags
 * for a binary protocol. They also hold error codes, size limits, server state values, JMX over
 * RMI endpoints and connection retry settings.
 */
package com.zennevo.platform.cache;

public class CacheConstant {
	// cache server list config key in cluster configuration service
	public static final String CACHE_SERVER_CONFIG_SEPERATOR = ":";
	public static final String DEFAULT_CACHE_SERVER_LIST_CONFIG_KEY = "CACHE_SERVER_LIST";

	/**
	 * EhCacheClient reads this property from its server config to decide how many areas keys are
	 * spread over.
	 */
	public static final String CACHE_SERVER_AREA_SIZE_KEY = "areaSize";
	public static final int CACHE_SERVER_AREA_SIZE_DEFAULT = 10;

	/**
	 * EhCacheClient appends the area index to this prefix, so area 3 is named DEFAULT_CACHE_3.
	 */
	public static final String CACHE_SERVER_AREA_NAME_PREFIX = "DEFAULT_CACHE_";

	public static final int HEADER_LENGTH = 16;

	public static final int CMD_ADD = 1;
	public static final int CMD_RETRIEVE = 2;
	public static final int CMD_REMOVE = 3;
	public static final int CMD_REMOVE_AREA = 4;
	public static final int CMD_LISTKEY = 5;
	public static final int CMD_STATUS = 6;
	public static final int CMD_PING = 7;

	/**
	 * 0x00100000 is 1,048,576, so received data is bounded at 1 MiB.
	 */
	public static final int RECEIVED_DATA_MAX_LEN = 0x00100000;
	public static final int RECEIVED_DATA_MIN_LEN = 0x00000001;

	public static final int DATA_MIN_LEN = 0x00000001;
	/**
	 * Header flags are single distinct bits (1, 2, 4, 8) so they can be combined; NORMAL is 0,
	 * meaning no flag set.
	 */
	public static final int DATA_HEADER_COMPRESS = 0x00001;
	public static final int DATA_HEADER_SERILIZABLED = 0x00002;
	public static final int DATA_HEADER_NORMAL = 0x00000;
	public static final int DATA_HEADER_STRING = 0x00004;
	public static final int DATA_HEADER_BYTE_ARRAY = 0x00008;
	public static final int DATA_COMPRESS_THRESHOLD = 4096;

	// Error code
	public static final int EC_DB_IS_NULL = -101;
	public static final int EC_KEY_IS_BAD = -102;
	public static final int EC_KEY_TOO_LONG = -103;
	public static final int EC_DATA_TOO_LONG = -104;
	public static final int EC_MAKROOM_FAIL = -105;
	public static final int EC_OVERFLOW_FAIL = -106;

	/**
	 * 0x80 is 128 and 0xff00 is 65,280.
	 */
	public static final int CACHE_KEY_MAX_LEN = 0x00000080;
	public static final int CACHE_DATA_MAX_LEN = 0x0000ff00;
	public static final int KEY_LIST_HAVE_NOT_DATA = 0x00000000;

	public static final String CACHE_SERVER_CONFIG_SEPARATOR = ",";

	// This have nothing to do with POSIX EXIT_* in stdlib.h.
	public static final int EXIT_SUCCESS = 0;
	public static final int EXIT_FAILURE = 1;
	public static final int DEFAULT_MAX_AREA = 17;
	public static final int DEFAULT_AREA = 0;
	/**
	 * 24 * 3600 = 86,400 seconds, one day.
	 */
	public static final int DEFAULT_TTL = (24 * 3600);

	public static final int MAX_BACKUP = 1;

	public static final int TDBM_SERVER_NORMAL = 1;
	public static final int TDBM_SERVER_BUSY = 2;
	public static final int TDBM_SERVER_DEAD = 4;
	public static final int TDBM_SERVER_BACKUP_DEAD = 8;
	public static final int TDBM_SERVER_NO_LIVE = 22;
	public static final int TDBM_SERVER_RESTORE = 5;

	public static final int RMI_REGISTRY_PORT = 9999;
	public static final String RMI_REGISTRY_HOST = "localhost";

	/**
	 * Composed when the class loads from RMI_REGISTRY_HOST and RMI_REGISTRY_PORT; the JConsole
	 * variant below differs only in its final path segment.
	 */
	public static final String JMX_SERVICE_URL = "service:jmx:rmi:///jndi/rmi://" + RMI_REGISTRY_HOST + ":"
			+ RMI_REGISTRY_PORT + "/server";

	public static final String JMX_JCONSOLE_SERVICE_URL = "service:jmx:rmi:///jndi/rmi://" + RMI_REGISTRY_HOST + ":"
			+ RMI_REGISTRY_PORT + "/jmxrmi";

	// cache server connection info
	public static int TDBM_SERVER_CONNENT_TIMEOUT = 2000;
	public static final int MAX_FAILED_COUNT = 50;
	/**
	 * Read as milliseconds, as the name suggests, 300000 is five minutes.
	 */
	public static final int RE_CONNECT_MILL = 300000;
}
