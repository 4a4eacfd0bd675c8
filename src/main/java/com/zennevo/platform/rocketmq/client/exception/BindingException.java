/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.zennevo.platform.rocketmq.client.exception;

/**
 * 绑定异常
 */
public class BindingException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BindingException(String message) {
        super(message);
    }
}
