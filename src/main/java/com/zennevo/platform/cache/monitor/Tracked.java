package com.zennevo.platform.cache.monitor;

/**
 * The cache operations and outcomes counted by StoreStats.
 */
public enum Tracked {
    /**
     * StoreStats creates counters for every constant, so a new one is counted there too.
     */
    PUT, GET, DELETE, NOHIT, EXCEPTION
}
