package com.zennevo.platform.common.log.filter;

/**
 * MDC上下文容器的sessionConstants
 * 
 * @description MDC上下文容器的sessionConstants
 */
public interface MDCSessionConstants {

    /** 用户ID */
    public static final String MDC_USER_ID    = "userId";

    /** sessionID */
    public static final String MDC_SESSION_ID = "sessionId";
}
