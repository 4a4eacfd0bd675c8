package com.zennevo.platform.cache.monitor;

/**
 * A source of the current time.
 */
public interface Time {

    /**
     * @return the current time in milliseconds
     */
    long getMilliseconds();
}
