/*
 * Stand-in for the Tair client (com.taobao.tair:tair-client): the client interface, with only the
 * operations this project calls.
 */
package com.taobao.tair;

import java.io.Serializable;
import java.util.List;

public interface TairManager {

    Result<DataEntry> get(int namespace, Serializable key);

    Result<List<DataEntry>> mget(int namespace, List<? extends Object> keys);

    ResultCode put(int namespace, Serializable key, Serializable value, int version, int expireTime);

    ResultCode delete(int namespace, Serializable key);

    Result<Integer> incr(int namespace, Serializable key, int value, int defaultValue, int expireTime);

    Result<Integer> decr(int namespace, Serializable key, int value, int defaultValue, int expireTime);
}
