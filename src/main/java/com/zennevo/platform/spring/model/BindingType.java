/*
 * Four kinds of binding, as reported by getBindingType.
 */
package com.zennevo.platform.spring.model;

/**
 * Binding type
 */
public enum BindingType {
    ws, msg_broker, tr, http;
}
