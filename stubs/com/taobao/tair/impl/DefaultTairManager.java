/*
 * Stand-in for the Tair client (com.taobao.tair:tair-client) and for the Tair cluster it talks to.
 * Nothing is sent over the network: the data is kept in memory and shared by every manager of the
 * same group name in this JVM, as the cluster named by the config servers would share it. It has
 * only the members this project calls, including get(ns, key, expire), putModifyDate,
 * getModifyDate and mgetModifyDate, which the served tair-client 2.3.5 lacks.
 */
package com.taobao.tair.impl;

import com.taobao.tair.DataEntry;
import com.taobao.tair.Result;
import com.taobao.tair.ResultCode;
import com.taobao.tair.TairManager;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultTairManager implements TairManager {

    /** group name -> namespace -> key -> item; one entry per group stands in for its cluster */
    private static final Map<String, Map<Integer, Map<Object, Item>>> CLUSTERS = new HashMap<String, Map<Integer, Map<Object, Item>>>();

    private List<String>                                              configServerList;
    private String                                                    groupName;
    private Map<Integer, Map<Object, Item>>                           store;

    /** A stored value with its version, expiry time (0 for none) and modify time. */
    private static class Item {
        final Object key;
        final Object value;
        final int    version;
        long         expireAt;
        final long   modifyTime;

        Item(Object key, Object value, int version, int expire, long modifyTime) {
            this.key = key;
            this.value = value;
            this.version = version;
            this.modifyTime = modifyTime;
            setExpire(expire);
        }

        void setExpire(int expire) {
            expireAt = expire > 0 ? System.currentTimeMillis() + expire * 1000L : 0;
        }

        boolean expired() {
            return expireAt != 0 && System.currentTimeMillis() >= expireAt;
        }

        DataEntry toEntry() {
            return new DataEntry(key, value, version);
        }
    }

    /**
     * Joins the data of the group; the config servers are not contacted.
     */
    public void init() {
        synchronized (CLUSTERS) {
            store = CLUSTERS.get(groupName);
            if (store == null) {
                store = new HashMap<Integer, Map<Object, Item>>();
                CLUSTERS.put(groupName, store);
            }
        }
    }

    public Result<DataEntry> get(int namespace, Serializable key) {
        return get(namespace, key, 0);
    }

    /**
     * As get(namespace, key); an expire > 0 also sets the entry's time to live anew.
     */
    public Result<DataEntry> get(int namespace, Serializable key, int expire) {
        synchronized (store) {
            Map<Object, Item> area = area(namespace);
            Item item = area.get(id(key));
            if (item == null) {
                return new Result<DataEntry>(ResultCode.DATANOTEXSITS);
            }
            if (item.expired()) {
                area.remove(id(key));
                return new Result<DataEntry>(ResultCode.DATAEXPIRED);
            }
            if (expire > 0) {
                item.setExpire(expire);
            }
            return new Result<DataEntry>(ResultCode.SUCCESS, item.toEntry());
        }
    }

    public Result<List<DataEntry>> mget(int namespace, List<? extends Object> keys) {
        synchronized (store) {
            List<DataEntry> found = new ArrayList<DataEntry>();
            for (Object key : keys) {
                Item item = live(namespace, key);
                if (item != null) {
                    found.add(item.toEntry());
                }
            }
            ResultCode rc = found.size() == keys.size() ? ResultCode.SUCCESS
                : found.isEmpty() ? ResultCode.DATANOTEXSITS : ResultCode.PARTSUCC;
            return new Result<List<DataEntry>>(rc, found);
        }
    }

    public ResultCode put(int namespace, Serializable key, Serializable value, int version,
                          int expireTime) {
        return write(namespace, key, value, version, expireTime, null);
    }

    /**
     * As put, keeping modifyTime; a write older than the stored modifyTime gets VERERROR.
     */
    public ResultCode putModifyDate(int namespace, Serializable key, Serializable value,
                                    long modifyTime, int version, int expireTime) {
        return write(namespace, key, value, version, expireTime, modifyTime);
    }

    public Result<DataEntry> getModifyDate(int namespace, Serializable key, int expire) {
        return get(namespace, key, expire);
    }

    public Result<List<DataEntry>> mgetModifyDate(int namespace, List<? extends Object> keys) {
        return mget(namespace, keys);
    }

    public ResultCode delete(int namespace, Serializable key) {
        synchronized (store) {
            return live(namespace, key) != null && area(namespace).remove(id(key)) != null
                ? ResultCode.SUCCESS : ResultCode.DATANOTEXSITS;
        }
    }

    public Result<Integer> incr(int namespace, Serializable key, int value, int defaultValue,
                                int expireTime) {
        return count(namespace, key, value, defaultValue, expireTime);
    }

    public Result<Integer> decr(int namespace, Serializable key, int value, int defaultValue,
                                int expireTime) {
        return count(namespace, key, -value, defaultValue, expireTime);
    }

    /**
     * Version 0 writes unconditionally, any other must equal the stored one. A null modifyTime (a
     * plain put) is not compared and stores 0.
     */
    private ResultCode write(int namespace, Serializable key, Serializable value, int version,
                             int expireTime, Long modifyTime) {
        synchronized (store) {
            Item item = live(namespace, key);
            if (version != 0 && (item == null || item.version != version)) {
                return ResultCode.VERERROR;
            }
            if (modifyTime != null && item != null && modifyTime < item.modifyTime) {
                return ResultCode.VERERROR;
            }
            area(namespace).put(id(key), new Item(key, value, item == null ? 1 : item.version + 1,
                expireTime, modifyTime == null ? 0 : modifyTime));
            return ResultCode.SUCCESS;
        }
    }

    private Result<Integer> count(int namespace, Serializable key, int delta, int defaultValue,
                                  int expireTime) {
        synchronized (store) {
            Item item = live(namespace, key);
            if (item != null && !(item.value instanceof Integer)) {
                return new Result<Integer>(ResultCode.TYPENOTMATCH);
            }
            int count = (item == null ? defaultValue : (Integer) item.value) + delta;
            area(namespace).put(id(key), new Item(key, count, item == null ? 1 : item.version + 1,
                expireTime, 0));
            return new Result<Integer>(ResultCode.SUCCESS, count);
        }
    }

    /** The unexpired item of the key, or null; an expired one is dropped. */
    private Item live(int namespace, Object key) {
        Map<Object, Item> area = area(namespace);
        Item item = area.get(id(key));
        if (item != null && item.expired()) {
            area.remove(id(key));
            return null;
        }
        return item;
    }

    private Map<Object, Item> area(int namespace) {
        Map<Object, Item> area = store.get(namespace);
        if (area == null) {
            area = new HashMap<Object, Item>();
            store.put(namespace, area);
        }
        return area;
    }

    /** Keys arrive as serialized bytes, so they are compared by content. */
    private static Object id(Object key) {
        return key instanceof byte[] ? ByteBuffer.wrap((byte[]) key) : key;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setConfigServerList(List<String> configServerList) {
        this.configServerList = configServerList;
    }
}
