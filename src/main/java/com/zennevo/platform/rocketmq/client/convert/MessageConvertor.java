/*
 * Converts between broker messages and UniformEvent, using one shared Hessian convertor for the
 * body. Incoming messages fill ids, hosts, topic, tag, keys, reconsume count and properties;
 * outgoing ones carry only keys, topic, tag, the serialized payload and, for priority 5, send
 * flags.
 */
package com.zennevo.platform.rocketmq.client.convert;

import com.alibaba.rocketmq.common.message.Message;
import com.alibaba.rocketmq.common.message.MessageExt;
import com.sun.jmx.snmp.Timestamp;
import com.zennevo.common.lang.ArrayUtils;
import com.zennevo.platform.common.serializer.Convertor;
import com.zennevo.platform.common.serializer.HessianConvertor;
import com.zennevo.platform.rocketmq.event.UniformEvent;

import java.util.Map;

/**
 * 消息转换器
 *
 */
public class MessageConvertor {

    /**
     * Shared by both directions, so bodies are written and read in one format.
     */
    private static Convertor convertor = new HessianConvertor();

    /**
     * 从MQ消息转换为统一事件消息
     * @param message
     * @return
     */
    public static UniformEvent convertFromMessageExt(MessageExt message) {
        UniformEvent event = new UniformEvent();

        event.setMsgId(message.getMsgId());
        event.setServerId(message.getStoreHost().toString());
        event.setClientId(message.getBornHost().toString());
        event.setTopic(message.getTopic());
        // The tag becomes the event code, which listeners use to pick a handler.
        event.setEventCode(message.getTags());
        event.setBizKey(message.getKeys());

        // An empty or absent body leaves the event object unset instead of deserializing nothing.
        if(!ArrayUtils.isEmpty(message.getBody())){
            event.setEventObject(convertor.bytes2Object(message.getBody()));
        }

        // A zero or negative born time leaves gmtOccur unset.
        if(message.getBornTimestamp()>0){
            event.setGmtOccur(new Timestamp(message.getBornTimestamp()).getDate());
        }

        event.setReconsumeTimes(message.getReconsumeTimes());

        if(message.getProperties()!=null && message.getProperties().size()>0){
            for (Map.Entry<String, String> entry : message.getProperties().entrySet()) {
                event.setProperty(entry.getKey(),entry.getValue());
            }
        }
        return event;
    }

    /**
     * 统一消息转MQ消息
     * @param event
     * @return
     */
    public static Message convertFromUniformEvent(UniformEvent event) {
        Message message = new Message();

        message.setKeys(event.getBizKey());
        message.setTopic(event.getTopic());
        message.setTags(event.getEventCode());

        // Only priority 5 gets delay level 0 and waits for the store to confirm; other priorities
        // keep the message defaults.
        if(event.getPriority()==5){
            message.setDelayTimeLevel(0);
            message.setWaitStoreMsgOK(true);
        }

        message.setBody(convertor.convertData(event.getEventObject()));

        return message;
    }
}
