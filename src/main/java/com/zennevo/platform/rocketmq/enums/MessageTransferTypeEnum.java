/*
 * Enumerates two message transfer modes, an ordered queue and publish-subscribe, each holding a
 * description that message() returns, while value() gives null.
 */
package com.zennevo.platform.rocketmq.enums;

import com.zennevo.platform.common.enums.EnumBase;

/** 消息传输模式 */
public enum MessageTransferTypeEnum implements EnumBase {

    /** 有序队列模式 */
    QUEUE("有序队列模式"),
    /** 发布订阅模式 */
    TOPIC("发布订阅模式");

    private String message;

    private MessageTransferTypeEnum(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }

    public Number value() {
        return null;
    }

}
