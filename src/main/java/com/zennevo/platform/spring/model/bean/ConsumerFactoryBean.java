/*
 * Builds a consumer contract and starts a RocketMQ push consumer for it. buildContract checks
 * channels, listener name and group, then resolves the listener bean. It subscribes each channel
 * topic with a tag expression built from the channel's event keys, registers the listener, starts
 * the consumer and keeps it so destroy can shut it down. The factory itself exposes no object.
 */
package com.zennevo.platform.spring.model.bean;

import com.alibaba.rocketmq.client.consumer.DefaultMQPushConsumer;
import com.alibaba.rocketmq.client.consumer.listener.MessageListener;
import com.alibaba.rocketmq.client.exception.MQClientException;
import com.zennevo.common.lang.CollectionUtils;
import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.rocketmq.client.exception.MessageException;
import com.zennevo.platform.spring.model.Channel;
import com.zennevo.platform.spring.model.ConsumerInternal;
import com.zennevo.platform.spring.model.builder.ConsumerBuilder;
import com.zennevo.platform.spring.model.builder.ContractBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import org.springframework.util.Assert;

public class ConsumerFactoryBean extends
        AbstractNotifyFactoryBean<ConsumerInternal> {
    /**
     * Separator placed between tags in a RocketMQ subscription expression.
     */
    private static final String SUB_EXPRESSION_REG = "||";

    /**
     * The started push consumer, shut down in destroy.
     */
    private DefaultMQPushConsumer pushConsumer;

    @Override
    protected ContractBuilder<ConsumerInternal> createContractBuilder() {
        // Invoked lazily from getContractBuilder and captures id, group and channels as they are
        // at that moment.
        return ConsumerBuilder.genericConsumer(id,
                group, channels);
    }

    @Override
    protected void buildContract(ContractBuilder<ConsumerInternal> contractBuilder) {
        // Spring Assert throws IllegalArgumentException with the given message when a check fails.
        Assert.notEmpty(channels, "required Element 'channels' has not been set");
        Assert.hasText(callbackListenerBeanName,
                "required Element 'listener' has not been set");
        Assert.notNull(group, "required attribute 'group' has not been set");

        ConsumerBuilder consumerBuilder = (ConsumerBuilder) contractBuilder;
        // The listener bean is resolved by name, and the bean factory raises its own exception if
        // no such bean exists.
        consumerBuilder.setCallbackListener(beanFactory
                .getBean(callbackListenerBeanName));

        this.consumer = consumerBuilder.getConsumer();
        try {
            // The configured group doubles as the RocketMQ consumer group name.
            DefaultMQPushConsumer consumer = new DefaultMQPushConsumer(group);
            consumer.setNamesrvAddr("mqnamesrv:9876");
            Map<String, String> subscribes = convertToSubDetailInfoMap();

            Iterator<Entry<String, String>> itor = subscribes.entrySet()
                    .iterator();
            while (itor.hasNext()) {
                Entry<String, String> next = itor.next();
                // The map keys make each topic subscribe exactly once.
                consumer.subscribe(next.getKey(), next.getValue());
            }

            // The listener bean must implement MessageListener, or this cast throws
            // ClassCastException.
            consumer.registerMessageListener((MessageListener) consumerBuilder
                    .getConsumer().getCallbackListener());
            consumer.start();
            // Stored only after start succeeds, so destroy never shuts down a consumer that failed
            // to start.
            this.pushConsumer = consumer;
        } catch (MQClientException e) {
            // Only MQClientException is wrapped; other runtime exceptions from subscribe or start
            // propagate unchanged.
            throw new MessageException("mq consumer start error:", e);
        }
    }


    @SuppressWarnings("unchecked")
    private Map<String, String> convertToSubDetailInfoMap() {
        // Maps topic to tag expression; if two channels share a topic, the later one in iteration
        // order overwrites the earlier.
        Map<String, String> subscribes = new HashMap<String, String>();

        for (Channel channel : this.getChannels()) {
            String topic = channel.getValue();
            Set<Entry<String, Properties>> events = (Set<Entry<String, Properties>>) channel
                    .getEvents();

            // A channel without events contributes no subscription at all.
            if (CollectionUtils.isEmpty(events)) {
                continue;
            }
            StringBuilder subExpression = new StringBuilder();
            Iterator<Entry<String, Properties>> itor = events.iterator();
            while (itor.hasNext()) {
                Entry<String, Properties> tag = itor.next();

                String eventCode = tag.getKey();// tag
                // Blank event keys are skipped and the rest are trimmed before use.
                if (StringUtils.isNotBlank(eventCode)) {
                    subExpression.append(StringUtils.trim(eventCode));
                    subExpression.append(SUB_EXPRESSION_REG);
                }
            }

            // Example: keys " A" and "B" build "A||B||", and cutting at the last "||" leaves
            // "A||B"; tag order follows the set's iteration order, and a channel whose keys are
            // all blank is left out.
            if (subExpression.length() > 0) {
                subscribes.put(
                        topic,
                        subExpression
                                .substring(
                                        0,
                                        subExpression
                                                .lastIndexOf(SUB_EXPRESSION_REG)));
            }
        }
        return subscribes;
    }

    @Override
    public Object getObject() throws Exception {
        return null;
    }

    @Override
    public Class<?> getObjectType() {
        return null;
    }

	@Override
	public void destroy() throws Exception {
		// Null when buildContract never ran or failed before start.
		if (pushConsumer != null) {
			pushConsumer.shutdown();
		}
	}
}
