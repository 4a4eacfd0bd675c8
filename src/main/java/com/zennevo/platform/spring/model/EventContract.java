/*
 * Contract that also carries a set of event channels.
 */
package com.zennevo.platform.spring.model;

import java.util.Set;

public interface EventContract extends Contract {

  public Set<Channel> getChannels();
}
