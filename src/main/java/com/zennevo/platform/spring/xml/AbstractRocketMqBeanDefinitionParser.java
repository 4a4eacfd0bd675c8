/*
 * Shared parser for the message-broker contract elements. As its custom contract step it parses
 * channels through a CommonChannelParser. It also claims the group attribute itself and stores the
 * raw value under the group property.
 */
package com.zennevo.platform.spring.xml;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class AbstractRocketMqBeanDefinitionParser extends AbstractContractBeanDefinitionParser {
    /**
     * Created in the constructor, so every parser built from this class reads channels the
     * CommonChannelParser way.
     */
    private ChannelParser channelParser;
    public AbstractRocketMqBeanDefinitionParser(){
        channelParser = new CommonChannelParser();
    }
    
    @Override
    protected void parseCustomContract(Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        channelParser.parserChannels(element, parserContext, builder);
    }

    @Override
    protected boolean atttributeCallback(Element element, Attr attr, BeanDefinitionBuilder builder,
            ParserContext parserContext) {
        String localName = attr.getLocalName();
        String value = attr.getValue();
        // Returning true stops the base callback from mapping group a second time through
        // Conventions.
        if (GROUP.equals(localName)) {
            builder.addPropertyValue("group", value);
            return true;
        }
        return false;
    }

    @Override
    protected String getContractName() {
        return null;
    }

}
