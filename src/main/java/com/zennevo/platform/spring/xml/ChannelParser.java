package com.zennevo.platform.spring.xml;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

/**
 * Reads a contract element's channel children into bean properties.
 */
public interface ChannelParser {
    /**
     * parse Channels elements.
     * 
     * @param element
     * @param parserContext
     * @param builder
     */
   
    public void parserChannels(Element element, ParserContext parserContext, BeanDefinitionBuilder builder);

}
