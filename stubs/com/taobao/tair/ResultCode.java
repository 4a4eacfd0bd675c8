/*
 * Stand-in for the Tair client (com.taobao.tair:tair-client): only the result codes this project
 * uses, with the codes and messages of the real client.
 */
package com.taobao.tair;

public class ResultCode {

    public static final ResultCode SUCCESS        = new ResultCode(0, "success");
    public static final ResultCode DATANOTEXSITS  = new ResultCode(1, "data not exist");
    public static final ResultCode PARTSUCC       = new ResultCode(-10, "partly success");
    public static final ResultCode VERERROR       = new ResultCode(-3997, "version error");
    public static final ResultCode TYPENOTMATCH   = new ResultCode(-3996, "type not match");
    public static final ResultCode SERIALIZEERROR = new ResultCode(-3994, "serialize error");
    public static final ResultCode DATAEXPIRED    = new ResultCode(-3988, "data expired");
    public static final ResultCode INVALIDARG     = new ResultCode(-3982, "invalid argument");

    private final int    code;
    private final String message;

    private ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * As in the real client, every code >= 0 counts as success, DATANOTEXSITS included.
     */
    public boolean isSuccess() {
        return code >= 0;
    }
}
