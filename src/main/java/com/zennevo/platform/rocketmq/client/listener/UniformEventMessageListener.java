/*
 * Adapts the shared dispatch logic to the broker's concurrent consumer: a true result acknowledges
 * the batch, false asks the broker to redeliver it later, and that redelivery count feeds the base
 * class's discard limit.
 */
package com.zennevo.platform.rocketmq.client.listener;

import com.alibaba.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import com.alibaba.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import com.alibaba.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import com.alibaba.rocketmq.common.message.MessageExt;

import java.util.List;

/**
 * 统一事件监听器
 *
 */
public class UniformEventMessageListener extends AbstractEventMessageListener implements MessageListenerConcurrently{

    @Override
    public ConsumeConcurrentlyStatus consumeMessage(List<MessageExt> msgs,
                                                    ConsumeConcurrentlyContext context) {
        if (onUniformEvent(msgs)) {
            return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
        }
        return ConsumeConcurrentlyStatus.RECONSUME_LATER;
    }
}
