/*
 * Maps the "publisher" and "consumer" elements of a custom Spring XML namespace to their bean
 * definition parsers.
 */
package com.zennevo.platform.spring.xml;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class YYLCNamespaceHandler extends NamespaceHandlerSupport {
	
	/**
	 * Spring calls init before it parses any element of this namespace.
	 */
	@Override
	public void init() {
		registerBeanDefinitionParser("publisher", new PublisherBeanDefinitionParser());
		registerBeanDefinitionParser("consumer", new ConsumerBeanDefinitionParser());
		
	}

}
