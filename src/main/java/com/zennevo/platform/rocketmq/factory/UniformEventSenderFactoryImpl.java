/*
 * Resolves an event sender for a channel code from an injected code-to-sender map. Unknown codes
 * fall back to the entry under the key "DEFAULT". The map must be set through setEventSenders
 * before the first lookup.
 */
package com.zennevo.platform.rocketmq.factory;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.rocketmq.client.exception.MessageException;
import com.zennevo.platform.rocketmq.client.sender.UniformEventSender;

import java.util.Map;

import org.apache.log4j.Logger;

@Deprecated
public class UniformEventSenderFactoryImpl implements UniformEventSenderFactory {

    /** logger */
    private static final Logger logger = Logger.getLogger(UniformEventSenderFactoryImpl.class);

    /** 映射关系 */
    private Map<String, UniformEventSender> eventSenders;

    /** 默认 */
    private static final String DEFAULT = "DEFAULT";

    @Override
    public UniformEventSender getEventSender(String code) {
        // A blank code fails fast with MessageException instead of falling back to the default
        // sender.
        if (StringUtils.isBlank(code)) {
            logger.warn("消息码为空");
            throw new MessageException("消息发布渠道为空");
        }

        // A code missing from the map returns the "DEFAULT" entry, and that is null when the map
        // has no such key.
        if (!eventSenders.containsKey(code)) {
            return eventSenders.get(DEFAULT);
        }

        return eventSenders.get(code);
    }

    public void setEventSenders(Map<String, UniformEventSender> eventSenders) {
        this.eventSenders = eventSenders;
    }

}
