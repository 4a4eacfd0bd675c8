/*
 * Holds the contract timeout as the raw configured string, without parsing or checking it.
 */
package com.zennevo.platform.spring.model;

/**
 * 契约的通用属性
 */
public class CommonAttribute {

    /** 超时时间，保留配置的原始值 */
    private String timeout;

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }
}
