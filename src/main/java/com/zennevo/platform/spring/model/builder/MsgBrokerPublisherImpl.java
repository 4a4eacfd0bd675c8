/*
 * Publisher contract for the message broker. The constructor fills the inherited id, group and
 * channels. The RocketMQ producer that JavaAssemblyUtils.createPublisher builds is attached
 * through setAdapter. A transaction callback object can be stored and read back. validate checks
 * only that a group is present and throws a plain RuntimeException otherwise.
 */
package com.zennevo.platform.spring.model.builder;

import com.alibaba.rocketmq.client.producer.MQProducer;
import com.zennevo.platform.spring.model.Channel;
import com.zennevo.platform.spring.model.Group;
import com.zennevo.platform.spring.model.bean.ContractImpl;
import com.zennevo.platform.spring.model.bean.PublisherInternal;

import java.util.Set;

public class MsgBrokerPublisherImpl extends ContractImpl implements PublisherInternal {


    private MQProducer publisherAdapter;
    private Object txCallback;


    public MsgBrokerPublisherImpl(String id, String group, Set<Channel> channels) {
        this.id = id;
        this.group = new Group(group);
        this.channels = channels;

    }

    @Override
    public Object getAdapter() {
        return publisherAdapter;
    }

    @Override
    public void setAdapter(Object adapter) {
        // An adapter that is not an MQProducer fails right here with a ClassCastException rather
        // than when it is later used.
        this.publisherAdapter = (MQProducer) adapter;
    }

    @Override
    public void setTxCallback(Object txCallback) {
        this.txCallback = txCallback;

    }

    @Override
    public Object getTxCallback() {
        return txCallback;
    }

    @Override
    public void validate() throws RuntimeException {
        if (group == null) {
            throw new RuntimeException("publisher metadata must contains group description !");
        }
    }
}
