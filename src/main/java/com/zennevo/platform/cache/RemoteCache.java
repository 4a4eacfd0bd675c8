/*
 * Extension of Cache for remote stores; it declares no methods.
 */
package com.zennevo.platform.cache;

public interface RemoteCache extends Cache {
}
