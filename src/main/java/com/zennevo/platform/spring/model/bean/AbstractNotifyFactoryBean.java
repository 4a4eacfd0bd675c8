/*
 * Adds the messaging pieces shared by publishers and consumers on top of the contract bean:
 * channels, group checks, callback bean names, and FactoryBean and Ordered plumbing. Its
 * preProcessCustomAttributes hook rejects a configuration with no channels or no group before
 * bindings are processed. Here getObject and getObjectType return null, so the concrete subclasses
 * provide what the factory exposes.
 */
package com.zennevo.platform.spring.model.bean;

import com.zennevo.platform.spring.model.Channel;
import com.zennevo.platform.spring.model.Consumer;
import com.zennevo.platform.spring.model.EventContractInternal;
import com.zennevo.platform.spring.model.Publisher;

import java.util.Set;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.core.Ordered;

public abstract class AbstractNotifyFactoryBean<T extends EventContractInternal>
        extends AbstractContractBean<T> implements FactoryBean, Ordered {

    /**
     * Integer.MAX_VALUE is the lowest precedence under Spring's Ordered contract.
     */
    protected int             order = Integer.MAX_VALUE;

    /**
     * This field hides AbstractContractBean.id; the overriding setId writes only here, and the
     * subclasses read this one.
     */
    protected String          id;

    protected Publisher       publisher;

    protected Consumer        consumer;

    /**
     * Holds bean names only; the subclasses resolve them through beanFactory.
     */
    protected String          txCallbackBeanName;

    protected String          callbackListenerBeanName;

    protected Set<Channel>    channels;

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setChannels(Set<Channel> channels) {
        this.channels = channels;
    }

    public Set<Channel> getChannels() {
        return channels;
    }

    public void setCallbackListener(String callbackListener) {
        this.callbackListenerBeanName = callbackListener;
    }

    public void setTxCallback(String txCallback) {
        this.txCallbackBeanName = txCallback;
    }

    @Override
    public Object getObject() throws Exception {
        return null;
    }

    @Override
    public Class<?> getObjectType() {
        return null;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    protected void preProcessCustomAttributes() {
        // Null and empty channel sets both fail, while a group that is an empty string passes
        // because only null is rejected.
        if (channels == null || channels.size() == 0) {
            throw new RuntimeException(
                    "<publisher> or <consumer> element must contain one <channels> element");
        }

        if (group == null) {
            throw new RuntimeException("attirbute 'group' is required");
        }
    }
}
