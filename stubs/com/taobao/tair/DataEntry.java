/*
 * Stand-in for the Tair client (com.taobao.tair:tair-client): a stored item as read back, its key,
 * value and version.
 */
package com.taobao.tair;

import java.io.Serializable;

public class DataEntry implements Serializable {

    private static final long serialVersionUID = 6470123815563432127L;

    private Object            key;
    private Object            value;
    private int               version;

    public DataEntry(Object key, Object value) {
        this(key, value, 0);
    }

    public DataEntry(Object key, Object value, int version) {
        this.key = key;
        this.value = value;
        this.version = version;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getVersion() {
        return version;
    }
}
