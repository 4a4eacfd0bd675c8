/*
 * Parses the consumer element into a bean definition for ConsumerFactoryBean. After the shared
 * attribute, interface and channel steps, it reads an optional <listener> child and stores that
 * child's ref under the callbackListener property.
 */
package com.zennevo.platform.spring.xml;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.spring.model.bean.ConsumerFactoryBean;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

/**
 * 
 * <p>
 * Description: Consumer bean definition parser;
 * </p>
 * 
 */
public class ConsumerBeanDefinitionParser extends AbstractRocketMqBeanDefinitionParser {

    public static final String LISTENER           = "listener";
    public static final String LISTENER_NAME      = "callbackListener";
    public static final String REF                = "ref";

    @Override
    protected void parseCustomContract(Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        // The super call keeps channel parsing; without it, consumers would get no channels
        // property.
        super.parseCustomContract(element, parserContext, builder);
        
        // Only the first direct listener child counts, and a missing or blank ref adds nothing.
        // The property holds the bean name as a plain string and is not wrapped as a bean
        // reference.
        Element listenerElement = DomUtils.getChildElementByTagName(element, LISTENER);
        if (null != listenerElement) {
            if (listenerElement.hasAttribute(REF)) {
                String listenerTargetBeanName = listenerElement.getAttribute(REF);
                if (StringUtils.isNotBlank(listenerTargetBeanName)) {
                    builder.addPropertyValue(LISTENER_NAME, listenerTargetBeanName);
                }
            }
        }
    }

    @Override
    protected Class<?> getBeanClass(Element element) {
        // AbstractSingleBeanDefinitionParser uses this class as the bean class of the definition
        // being built.
        return ConsumerFactoryBean.class;
    }
    
}
