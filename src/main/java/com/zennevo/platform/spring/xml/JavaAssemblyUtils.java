/*
 * Static factories for the contract model. The publisher and consumer creators build the
 * message-broker contract objects that PublisherBuilder and ConsumerBuilder wrap. The remaining
 * methods build Implementation holders and WireId values. A publisher gets a RocketMQ
 * DefaultMQProducer whose producer group is the contract's group string, while a consumer gets no
 * broker object here.
 */
package com.zennevo.platform.spring.xml;

import com.alibaba.rocketmq.client.producer.DefaultMQProducer;
import com.alibaba.rocketmq.client.producer.MQProducer;
import com.zennevo.platform.spring.model.Channel;
import com.zennevo.platform.spring.model.ConsumerInternal;
import com.zennevo.platform.spring.model.ContractId;
import com.zennevo.platform.spring.model.Group;
import com.zennevo.platform.spring.model.Implementation;
import com.zennevo.platform.spring.model.WireId;
import com.zennevo.platform.spring.model.bean.PublisherInternal;
import com.zennevo.platform.spring.model.builder.MsgBrokerConsumerImpl;
import com.zennevo.platform.spring.model.builder.MsgBrokerPublisherImpl;

import java.util.Set;

/**
 * <p> 绑定中间件框架构建工具
 */
public abstract class JavaAssemblyUtils {
    public static final Group DEFAULT_GROUP = new Group("YYLC");

    /**
     * An Implementation that returns its stored target when singleton, and otherwise a new
     * instance of the target class on every call.
     */
    static class DefaultImplementation extends AbstractImplementation {

        public DefaultImplementation(String name, Object target, Class<?> targetClass,
                                     boolean singleton) {
            super(name, target, targetClass, singleton);
        }

        public Object getTarget() {
            if (isSingleton()) {
                return target;
            } else {
                try {
                    // This needs an accessible no-argument constructor; any failure is wrapped in
                    // an unchecked RuntimeException.
                    return getTargetClass().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

    }

    /**
     * Placeholder implementation that is its own target and whose flags are all false; validate
     * and setTarget do nothing.
     */
    static class NullImplementation implements Implementation {

        public String getName() {
            // The name includes the identity-based hash code, so separate instances usually get
            // different names.
            return "Null:" + hashCode();
        }

        public Object getTarget() {
            return this;
        }

        public void setTarget(Object target) {

        }

        public Class<?> getTargetClass() {
            return this.getClass();
        }

        public boolean isFactory() {
            return false;
        }

        public boolean isLazyInit() {
            return false;
        }

        public boolean isSingleton() {
            return false;
        }

        public void validate() throws RuntimeException {

        }

    }

    public static Implementation createNullImplementation() {
        return new NullImplementation();
    }

    public static Implementation createDefaultImplementation(String name, Object target,
                                                             Class<?> targetClass, boolean singleton) {
        return new DefaultImplementation(name, target, targetClass, singleton);
    }

    public static WireId createWireId(ContractId id, String key) {
        return new WireId(id, key);

    }

    public static PublisherInternal createPublisher(String id, String group,Set<Channel> channels) {
        PublisherInternal publisher = new MsgBrokerPublisherImpl(id, group,channels);
        // The producer is only constructed here, with the group string as its producer group;
        // nothing in this method starts it.
        MQProducer producer = new DefaultMQProducer(group);
        publisher.setAdapter(producer);
        return publisher;
    }

    public static ConsumerInternal createConsumer(String id, String group,Set<Channel> channels) {
        return new MsgBrokerConsumerImpl(id, group,channels);

    }


}
