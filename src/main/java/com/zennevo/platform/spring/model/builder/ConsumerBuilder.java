/*
 * Builds a consumer contract. genericConsumer is the only way to get an instance, since the
 * constructor is private. It creates the ConsumerInternal through JavaAssemblyUtils.createConsumer
 * and stores it as the contract object. The inherited ContractBuilder setters and
 * setCallbackListener then write into that same object. getConsumer returns that object itself,
 * not a copy, so later builder calls still change it.
 */
package com.zennevo.platform.spring.model.builder;

import com.zennevo.platform.spring.model.Channel;
import com.zennevo.platform.spring.model.Consumer;
import com.zennevo.platform.spring.model.ConsumerInternal;
import com.zennevo.platform.spring.xml.JavaAssemblyUtils;

import java.util.Set;

/**
 *<p> 消费者构造器; 用来构建消费者;
 */
public class ConsumerBuilder extends ContractBuilder<ConsumerInternal> {

	private ConsumerBuilder(){
	}

	/**
	 * 屏蔽消息方式 创建一个消费者
	 *
	 * @param id
	 * @param group
	 * @param channels
	 * @return
	 */
	public static ConsumerBuilder genericConsumer(String id, String group,Set<Channel> channels) {
		ConsumerBuilder consumerBuilder = new ConsumerBuilder();
		ConsumerInternal buildObject = JavaAssemblyUtils.createConsumer(id, group ,channels);
		consumerBuilder.setContractObject(buildObject);
		return consumerBuilder;
	}

	/**
	 * 设置消息回调,for message broker
	 * @param callbackListener
	 */
	public void setCallbackListener(Object callbackListener) {
		getBuildObject().setCallbackListener(callbackListener);

	}

	public Consumer getConsumer() {
		return getBuildObject();
	}
}
