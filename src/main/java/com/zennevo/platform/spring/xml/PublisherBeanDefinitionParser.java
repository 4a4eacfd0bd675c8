/*
 * Parses the publisher element with the shared message-broker steps and builds its bean definition
 * around PublisherFactoryBean.
 */
package com.zennevo.platform.spring.xml;

import com.zennevo.platform.spring.model.bean.PublisherFactoryBean;

import org.w3c.dom.Element;

/**
 * 
 * <p>
 * Description:Publisher bean definition parser
 * </p>
 * 
 */
public class PublisherBeanDefinitionParser extends AbstractRocketMqBeanDefinitionParser {

    @Override
    protected Class<?> getBeanClass(Element element) {
        return PublisherFactoryBean.class;
    }

}
