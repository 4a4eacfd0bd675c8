/*
 * Declares a deprecated lookup that returns an event sender for a channel code.
 */
package com.zennevo.platform.rocketmq.factory;

import com.zennevo.platform.rocketmq.client.sender.UniformEventSender;

@Deprecated
public interface UniformEventSenderFactory {

    public UniformEventSender getEventSender(String code);
}
