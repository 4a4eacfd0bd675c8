/*
 * Builds a publisher contract. genericPublisher is the only entry point, given the private
 * constructor. It gets a PublisherInternal, with a RocketMQ producer already attached, from
 * JavaAssemblyUtils.createPublisher and stores it as the contract object. The inherited setters
 * and setTxCallBack then write into that object. getPublisher returns the same instance rather
 * than a copy.
 */
package com.zennevo.platform.spring.model.builder;

import com.zennevo.platform.spring.model.Channel;
import com.zennevo.platform.spring.model.Publisher;
import com.zennevo.platform.spring.model.bean.PublisherInternal;
import com.zennevo.platform.spring.xml.JavaAssemblyUtils;

import java.util.Set;

/**
 *<p> 发布者构造器; 用来构建发布者;
 */
public class PublisherBuilder extends ContractBuilder<PublisherInternal> {
    private PublisherBuilder() {
    }

    /**
     * 屏蔽消息方式 创建一个发布者
     * 
     * @param id
     * @param group
     * @param channels
     * @return
     */
    public static PublisherBuilder genericPublisher(String id, String group, Set<Channel> channels) {
        PublisherBuilder publisherBuilder = new PublisherBuilder();
        PublisherInternal buildObject = JavaAssemblyUtils.createPublisher(id, group, channels);
        publisherBuilder.setContractObject(buildObject);
        return publisherBuilder;

    }

    public Publisher getPublisher() {
        return getBuildObject();
    }

    public void setTxCallBack(Object callbacklistener) {
        getBuildObject().setTxCallback(callbacklistener);
    }
}
