/*
 * Root of the messageListeners XML, collecting each messageListener child into an ArrayList of
 * MessageListenerConfig; toString prints every field by reflection for logging.
 */
package com.zennevo.platform.rocketmq.client.listener;

import com.zennevo.platform.cache.xmap.annotation.XNodeList;
import com.zennevo.platform.cache.xmap.annotation.XObject;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.apache.commons.lang.builder.ToStringBuilder;

@Getter
@XObject("messageListeners")
public class MessageListenersDescriptor {

	@XNodeList(value="messageListener",type= ArrayList.class,componentType=MessageListenerConfig.class)
	private List<MessageListenerConfig> entryList;
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
