package com.zennevo.platform.spring.xml;

import com.zennevo.platform.spring.model.Channel;

import java.util.Properties;

/**
 * Mutable view of a channel, used while its XML is parsed.
 */
public interface ChannelInternal extends Channel {
    /**
     * set a event to channel.
     * 
     * @param eventCode
     * @param propValue
     */
    public void setEvent(String eventCode, Properties propValue);


    /**
     * @param value
     */
    public void setValue(String value);
    
    /**
     * @param eventType
     * @param prop
     */
    public void setBindingEvent(String eventType, Properties prop);

}
