/*
 * Mutable event contract that can replace the whole channel set or add one channel.
 */
package com.zennevo.platform.spring.model;

import java.util.Set;

public interface EventContractInternal extends EventContract, ContractInternal {


    public void setChannels(Set<Channel> value);

    public void addChannel(Channel channel);
}
