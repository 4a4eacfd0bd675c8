/*
 * Reads the <channels> child of a contract element into a Set of ChannelImpl and stores it as the
 * channels bean property. Each element under <channels> becomes one channel named by its value
 * attribute. Each element under a channel becomes a binding event when it has a non-blank
 * eventType, and otherwise a plain event keyed by eventCode. In both cases the element's other
 * attributes become the Properties.
 */
package com.zennevo.platform.spring.xml;

import com.zennevo.platform.spring.model.Channel;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * <p>
 * Description: common channel parser.
 * </p>
 * 
 */
public class CommonChannelParser implements ChannelParser {
    // channels
    public static String CHANNELS    = "channels";
    // channel
    public static String CHANNEL     = "channel";
    // value
    public static String VALUE       = "value";
    // eventCode
    public static String EVENT_CODE  = "eventCode";
    // eventType
    public static String EVENT_TYPE  = "eventType";


    @Override
    public void parserChannels(Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        // Only the first direct <channels> child is read; without one, no channels property is
        // added at all.
        Element channelsElement = DomUtils.getChildElementByTagName(element, CHANNELS);
        if (null != channelsElement) {
            Set<Channel> channels = new HashSet<Channel>();
            NodeList nl = channelsElement.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                // Every element child counts as a channel whatever its tag, while text and comment
                // nodes between them are skipped.
                if (node instanceof Element) {
                    Element ele = (Element) node;
                    if (!ele.hasAttribute(VALUE)) {
                        // The missing attribute is only reported through the reader context; if
                        // the problem reporter lets parsing continue, the channel is still
                        // created.
                        parserContext.getReaderContext().error(
                                "value attribute in <channel> element must be specified",
                                ele);
                    }
                    ChannelInternal cnl = new ChannelImpl(ele.getAttribute(VALUE));
                    // hasChildNodes is also true for whitespace text alone, which
                    // parserSingleChannel filters out by keeping only elements.
                    if (ele.hasChildNodes()) {
                        parserSingleChannel(ele, parserContext, cnl);
                    }
                    // The channel is added only after its events are set, because ChannelImpl's
                    // hash covers its events. Two channels equal in value and events collapse into
                    // one entry.
                    channels.add(cnl);
                }
            }
            builder.addPropertyValue("channels", channels);
        }
    }

    public void parserSingleChannel(Element element, ParserContext parserContext, ChannelInternal cnl) {
        NodeList nl = element.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node node = nl.item(i);
            if (node instanceof Element) {
                createEvent((Element) node,cnl);
            }
        }
    }

    public void createEvent(Element ele, ChannelInternal cnl) {
        String eventType = ele.getAttribute(EVENT_TYPE);
        // isNotBlank treats a missing eventType and one made only of spaces alike, so both take
        // the plain event path.
        if(StringUtils.isNotBlank(eventType)){
            innerCreateBindingEvent(ele,cnl);
        }else{
            innerCreateEvent(ele,cnl);
        }
    }
    
    
    
    private void innerCreateEvent(Element ele, ChannelInternal cnl) {
        String eventCode  =ele.getAttribute(EVENT_CODE);
        // For example, <event eventCode="A" tag="x"/> gives setEvent("A", {tag=x}), with the key
        // attribute left out of the properties.
        Properties prop = parseProperties(ele,EVENT_CODE);
        cnl.setEvent(eventCode,prop);
    }

    private void innerCreateBindingEvent(Element ele, ChannelInternal cnl) {
        String eventType  =ele.getAttribute(EVENT_TYPE);
        // Only eventType is excluded here, so an eventCode attribute on the same element stays in
        // the properties.
        Properties prop = parseProperties(ele,EVENT_TYPE);
        cnl.setBindingEvent(eventType,prop);
    }


    private Properties parseProperties(Element ele,String key) {
        Properties prop = new Properties();
        NamedNodeMap nm = ele.getAttributes();
        for(int i=0;i<nm.getLength();i++){
            Node nd = nm.item(i);
            if(nd instanceof Attr){
                // getName returns the qualified name, so a prefixed attribute keeps its prefix in
                // the property key.
                String attr = ((Attr)nd).getName();
                if(!attr.equals(key)){
                    prop.put(attr, ((Attr)nd).getValue());
                }
            }
        }
        return prop;
        
    }


}
