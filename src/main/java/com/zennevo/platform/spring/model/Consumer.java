/*
 * Event contract that adds an untyped callback listener object.
 */
package com.zennevo.platform.spring.model;

public interface Consumer extends EventContract{

  public Object getCallbackListener();
}
