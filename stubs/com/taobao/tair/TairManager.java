/*
 * Stand-in for the Tair client (com.taobao.tair:tair-client): the client interface, kept as a type
 * only, since the project calls its operations on DefaultTairManager.
 */
package com.taobao.tair;

public interface TairManager {
}
