/*
 * Extends BaseResult with one typed result object, so a success flag, code and message travel
 * together with the payload.
 */
package com.zennevo.platform.common.base;

/**
 * 查询类相关处理分装
 * @param <T>
 */
public class QueryResult<T> extends BaseResult {

    private static final long serialVersionUID = 7228037680957769112L;

    /**
     * 查询返回的的结果
     */
    private T resultObject;

    /**
     *初始化QeuryResult
     * @param success 是否正确
     */
    public QueryResult(boolean success) {
        super(success);
    }

    /**
     * Builds a QueryResult<Object> whatever T is, filling code, message and payload through
     * setters; e.g. markResult(false, code, msg, null) gives a failed result with no payload.
     */
    public static QueryResult<Object> markResult(boolean success, String code,
                                                 String message, Object resultObj) {
        QueryResult<Object> result = new QueryResult<Object>(success);
        result.setCode(code);
        result.setMessage(message);
        result.setResultObject(resultObj);
        return result;
    }

    /**
     * @return resultObject
     */
    public T getResultObject() {
        return resultObject;
    }

    /**
     * @param resultObject 要设置的 resultObject
     */
    public void setResultObject(T resultObject) {
        this.resultObject = resultObject;
    }

}
