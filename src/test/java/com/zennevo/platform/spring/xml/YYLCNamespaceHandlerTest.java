/*
 * Reads the bean definitions of yylc-context.xml into a fresh factory for each test. The first
 * test checks that the publisher and consumer tags became definitions of the factory-bean classes,
 * with the parsed attributes as property values. The second test creates two misconfigured beans
 * and expects each creation to fail with a given text in the deepest cause.
 */
package com.zennevo.platform.spring.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zennevo.platform.spring.model.Channel;
import com.zennevo.platform.spring.model.bean.ConsumerFactoryBean;
import com.zennevo.platform.spring.model.bean.PublisherFactoryBean;

import java.util.Set;

import org.junit.Test;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;

/**
 * Loads yylc-context.xml without a broker: only the bean definitions, and the beans that fail
 * before they connect.
 */
public class YYLCNamespaceHandlerTest {

    private DefaultListableBeanFactory load() {
        DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
        // This only registers definitions, and a bean is built when getBean asks for it, so
        // definitions can be inspected freely and a bad bean fails only at getBean.
        new XmlBeanDefinitionReader(factory).loadBeanDefinitions("classpath:yylc-context.xml");
        return factory;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void publisherAndConsumerTagsBecomeFactoryBeanDefinitions() {
        DefaultListableBeanFactory factory = load();

        assertEquals(PublisherFactoryBean.class.getName(), factory.getBeanDefinition("orderPublisher").getBeanClassName());
        MutablePropertyValues publisher = factory.getBeanDefinition("orderPublisher").getPropertyValues();
        assertEquals("orderPublisher", publisher.get("id"));
        assertEquals("order-producer", publisher.get("group"));
        // The channels value is a Set of Channel, cast unchecked (hence the suppression), and only
        // the first element its iterator yields is checked.
        Channel channel = ((Set<Channel>) publisher.get("channels")).iterator().next();
        assertEquals("ORDER_TOPIC", channel.getValue());
        assertEquals("high", channel.getPropByEventCode("ORDER_PAID").getProperty("level"));

        assertEquals(ConsumerFactoryBean.class.getName(), factory.getBeanDefinition("orderConsumer").getBeanClassName());
        MutablePropertyValues consumer = factory.getBeanDefinition("orderConsumer").getPropertyValues();
        assertEquals("order-consumer", consumer.get("group"));
        assertEquals("orderListener", consumer.get("callbackListener"));
    }

    @Test
    public void missingChannelsOrGroupFailsAtStart() {
        DefaultListableBeanFactory factory = load();
        assertStartFails(factory, "publisherWithoutChannels", "<channels>");
        assertStartFails(factory, "consumerWithoutGroup", "'group' is required");
    }

    private void assertStartFails(DefaultListableBeanFactory factory, String beanName, String message) {
        try {
            // Creating the bean runs its checks, and the error arrives wrapped in
            // BeanCreationException, so getMostSpecificCause is used to reach the innermost
            // message.
            factory.getBean(beanName);
            // fail throws an AssertionError, which the catch below does not take, so a bean that
            // does get created fails the test.
            fail(beanName + " should not start");
        } catch (BeanCreationException e) {
            assertTrue(e.getMostSpecificCause().getMessage(), e.getMostSpecificCause().getMessage().contains(message));
        }
    }
}
