package com.zennevo.platform.cache.conf;

/**
 * Tair server configuration, as listed by CacheManager.getServerConfigList.
 */
public class TairServerConfig {
}
