/*
 * Adapts the shared dispatch logic to the broker's ordered consumer, where a failure suspends the
 * current queue briefly instead of moving on, so later messages in that queue wait until this one
 * succeeds or is discarded.
 */
package com.zennevo.platform.rocketmq.client.listener;

import com.alibaba.rocketmq.client.consumer.listener.ConsumeOrderlyContext;
import com.alibaba.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import com.alibaba.rocketmq.client.consumer.listener.MessageListenerOrderly;
import com.alibaba.rocketmq.common.message.MessageExt;

import java.util.List;

/**
 * 统一事件顺序监听器
 *
 */
public class UniformEventOrderMessageListener extends AbstractEventMessageListener implements MessageListenerOrderly {

    @Override
    public ConsumeOrderlyStatus consumeMessage(List<MessageExt> msgs,
                                               ConsumeOrderlyContext context) {
        if(onUniformEvent(msgs)){
            return ConsumeOrderlyStatus.SUCCESS;
        }
        //暂停当前队列，稍后重新消费
        return ConsumeOrderlyStatus.SUSPEND_CURRENT_QUEUE_A_MOMENT;
    }
}
