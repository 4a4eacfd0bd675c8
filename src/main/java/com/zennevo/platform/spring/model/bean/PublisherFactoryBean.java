/*
 * Builds a publisher contract and starts the RocketMQ producer behind it. buildContract optionally
 * attaches a transaction callback bean, takes the publisher's adapter as a DefaultMQProducer,
 * points it at the name server and starts it. It then hands the producer to MQProducerContext.
 * getObject exposes that producer, and destroy shuts it down.
 */
package com.zennevo.platform.spring.model.bean;

import com.alibaba.rocketmq.client.producer.DefaultMQProducer;
import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.rocketmq.client.exception.MessageException;
import com.zennevo.platform.rocketmq.client.sender.MQProducerContext;
import com.zennevo.platform.spring.model.Publisher;
import com.zennevo.platform.spring.model.builder.ContractBuilder;
import com.zennevo.platform.spring.model.builder.PublisherBuilder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

public class PublisherFactoryBean extends
        AbstractNotifyFactoryBean<PublisherInternal> {

    /**
     * Logs under a named category instead of this class name.
     */
    private static final Log logger = LogFactory.getLog("ROCKET_MQ_CLIENT");


    @Override
    protected ContractBuilder<PublisherInternal> createContractBuilder() {
        return PublisherBuilder.genericPublisher(
                id, group, channels);
    }


    @Override
    protected void buildContract(ContractBuilder<PublisherInternal> contractBuilder) {
        Assert.notEmpty(channels, "required property 'channels' has not been set");

        PublisherBuilder publisherBuilder = (PublisherBuilder) contractBuilder;
        // The transaction callback is optional; a blank name skips the lookup.
        if (StringUtils.isNotBlank(txCallbackBeanName)) {
            publisherBuilder.setTxCallBack(
                    beanFactory.getBean(txCallbackBeanName));
        }
        this.publisher = publisherBuilder.getPublisher();

        try {
            // A wrong adapter type or a start failure is caught by the Throwable clause and
            // wrapped in MessageException.
            DefaultMQProducer producer = (DefaultMQProducer) publisher.getAdapter();
            producer.setNamesrvAddr("mqnamesrv:9876");
            producer.start();
            // The producer is handed to MQProducerContext only after it has started.
            MQProducerContext.setmQProducer(producer);
        } catch (Throwable e) {
            throw new MessageException("mq publisher start error:", e);
        }

    }

    @Override
    public Object getObject() throws Exception {
        // Valid only after buildContract has set publisher; before that, publisher is null.
        return this.publisher.getAdapter();
    }

    @Override
    public Class<?> getObjectType() {
        // Before the publisher exists, Publisher.class is reported instead of the adapter's class.
        return publisher != null ? publisher.getAdapter().getClass()
                : Publisher.class;
    }

    @Override
    public void destroy() {
        // Any failure, including a null publisher, is logged and not rethrown, so bean shutdown
        // continues.
        try {
            DefaultMQProducer producer = (DefaultMQProducer) this.publisher.getAdapter();
            if (null != producer) {
                producer.shutdown();
            }
        } catch (Exception e) {
            logger.error("销毁producer实例异常：", e);
        }
    }

}
