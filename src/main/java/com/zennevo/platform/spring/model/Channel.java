/*
 * Event channel with its events, a value, a binding event and a properties lookup by event code.
 */
package com.zennevo.platform.spring.model;

import java.util.Properties;
import java.util.Set;

public interface Channel {

    public Properties getPropByEventCode(String eventCode);

    public Set<?> getEvents();

    public String getValue();

    public Object getBindingEvent();
}
