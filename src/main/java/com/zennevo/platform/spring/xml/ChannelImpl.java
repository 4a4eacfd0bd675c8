/*
 * Channel model built by CommonChannelParser: a value string plus a map from event code to the
 * Properties parsed for that event. Equality and the hash code combine the value with the whole
 * event map, so two channels with the same value but different events are distinct entries in a
 * HashSet.
 */
package com.zennevo.platform.spring.xml;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ChannelImpl implements ChannelInternal {
    /**
     * Both fields are public and mutable; changing value or events after the channel is placed in
     * a hash-based set changes its hash code, and the set may then no longer find it.
     */
    public Map<String, Properties> events = new HashMap<String, Properties>();
    public String value;
    
    public ChannelImpl(String value){
        this.value=value;
    }

    @Override
    public void setEvent(String eventCode, Properties propValue) {
        // A repeated event code replaces the earlier Properties.
        events.put(eventCode, propValue);
       
    }

    @Override
    public void setValue(String value) {
        this.value = value;
        
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public Set<?> getEvents() {
        // Returns the map's live entry-set view, typed loosely; its elements are Map.Entry<String,
        // Properties>.
        return this.events.entrySet();
    }

    @Override
    public Properties getPropByEventCode(String eventCode) {
        return this.events.get(eventCode);
    }

    @Override
    public int hashCode() {
        // value must be non-null here and in equals, or a NullPointerException follows.
        return this.value.hashCode()+this.events.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ChannelImpl))
            return false;
        ChannelImpl c = (ChannelImpl)obj;
        return this.value.equals(c.value) && this.events.equals(c.events);
    }

    @Override
    public Object getBindingEvent() {
        return null;
    }

    
    @Override
    public void setBindingEvent(String eventType, Properties prop) {
        
    }
    
    private void checkProperty(Properties prop,String key,String type){
        if(null==prop.getProperty(key)){
            throw new RuntimeException(type+"订阅方式,需要配置属性:"+key);
        }
    }

}
