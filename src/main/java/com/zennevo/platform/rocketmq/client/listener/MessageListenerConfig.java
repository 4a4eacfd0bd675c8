/*
 * Binds one messageListener XML element: the listener bean, the message name and the transfer
 * type, which stays QUEUE when the attribute is absent.
 */
package com.zennevo.platform.rocketmq.client.listener;

import com.alibaba.rocketmq.client.consumer.listener.MessageListener;
import com.zennevo.platform.cache.xmap.annotation.XNode;
import com.zennevo.platform.cache.xmap.annotation.XNodeSpring;
import com.zennevo.platform.cache.xmap.annotation.XObject;
import com.zennevo.platform.rocketmq.enums.MessageTransferTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@XObject(xParent = MessageListenersDescriptor.class)
public class MessageListenerConfig {

	@XNodeSpring("@listener")
	private MessageListener listener;
	
	@XNode("@messageName")
	private String messageName;

	@XNode("@transferType")
	private MessageTransferTypeEnum transferType=MessageTransferTypeEnum.QUEUE;// 消息传输模式
}
