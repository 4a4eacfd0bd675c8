/*
 * Stand-in for the Tair client (com.taobao.tair:tair-client): the answer of a read, a result code
 * and an optional value.
 */
package com.taobao.tair;

public class Result<V> {

    private final ResultCode rc;
    private final V          value;

    public Result(ResultCode rc) {
        this(rc, null);
    }

    public Result(ResultCode rc, V value) {
        this.rc = rc;
        this.value = value;
    }

    public boolean isSuccess() {
        return rc.isSuccess();
    }

    public V getValue() {
        return value;
    }

    public ResultCode getRc() {
        return rc;
    }
}
