/*
 * Holds the process-wide producer in a volatile field, so senders on any thread see it once set.
 */
package com.zennevo.platform.rocketmq.client.sender;

import com.alibaba.rocketmq.client.producer.MQProducer;

public class MQProducerContext {

	public static volatile MQProducer mQProducer = null;

	public static void setmQProducer(MQProducer mQProducer) {
		MQProducerContext.mQProducer = mQProducer;
	}

	public static MQProducer getmQProducer() {
		return mQProducer;
	}
	
}
