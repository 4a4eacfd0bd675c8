/*
 * Mutable consumer view that adds a setter for the callback listener.
 */
package com.zennevo.platform.spring.model;

public interface ConsumerInternal extends Consumer, EventContractInternal {

  public void setCallbackListener(Object value);
}
