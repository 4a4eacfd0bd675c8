/*
 * Unchecked exception for message handling. It is built from a message alone, or from a message
 * plus the underlying cause.
 */
package com.zennevo.platform.rocketmq.client.exception;

/**
 * 消息异常
 */
public class MessageException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MessageException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, so the original stack trace is reported along with this one.
     */
    public MessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
