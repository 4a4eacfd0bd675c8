/*
 * Mutable event carrier. Lombok generates a getter and setter for each field, and toString comes
 * from the ToString base. Typed fields hold identity, routing, payload and timing. Free-form
 * string attributes go into a properties map that starts empty rather than null.
 */
package com.zennevo.platform.rocketmq.event;

import com.zennevo.platform.common.base.ToString;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * 统一事件
 */
@Getter
@Setter
public class UniformEvent extends ToString {

    private static final long serialVersionUID = 1L;

    /** 消息ID */
    private String msgId;

    /** 存储消息的服务器 */
    private String serverId;

    /** 产生消息的客户端 */
    private String clientId;

    /** 事件渠道 */
    private String topic;

    /** 事件码 */
    private String eventCode;

    /** 业务主键 */
    private String bizKey;

    /** 负载数据 */
    private Object eventObject;

    /** 发生时间 */
    private Date gmtOccur;

    /** 重复消费次数 */
    private int reconsumeTimes;

    /** 优先级 */
    private int priority;

    /** 扩展属性 */
    private Map<String, String> properties = new HashMap<String, String>();

    /**
     * Adds or replaces one attribute in the current properties map. A second call with the same
     * key overwrites the first value.
     */
    public void setProperty(String key, String value) {
        properties.put(key, value);
    }
}
