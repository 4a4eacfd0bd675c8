/*
 * Consumer contract for the message broker. The constructor fills the id, group and channels
 * fields inherited from ContractImpl, wrapping the group string in a Group. The callback listener
 * is stored later through setCallbackListener, as ConsumerBuilder does. validate rejects a
 * consumer that has no group or no listener with a MessageException, so the listener must be set
 * before validate is called.
 */
package com.zennevo.platform.spring.model.builder;

import com.zennevo.platform.rocketmq.client.exception.MessageException;
import com.zennevo.platform.spring.model.Channel;
import com.zennevo.platform.spring.model.ConsumerInternal;
import com.zennevo.platform.spring.model.Group;
import com.zennevo.platform.spring.model.bean.ContractImpl;

import java.util.Set;

public class MsgBrokerConsumerImpl extends ContractImpl implements ConsumerInternal {
    /**
     * Held as a plain Object; nothing in this class checks its type.
     */
    private Object callbackListener;

    public MsgBrokerConsumerImpl(String id, String group, Set<Channel> channels) {
        this.id = id;
        this.group = new Group(group);
        this.channels = channels;
    }

    @Override
    public void validate() throws MessageException {
        if (group == null) {
            throw new MessageException("Consumer metadata must contains group attribue !");
        }
        if (callbackListener == null) {
            throw new MessageException("Consumer metadata must contains on listener element!");
        }
    }

    @Override
    public void setCallbackListener(Object callbackListener) {
        this.callbackListener = callbackListener;

    }

    @Override
    public Object getCallbackListener() {
        return callbackListener;
    }

}
