package com.zennevo.platform.spring.model;

/**
 * Event contract that publishes events over its channels.
 */
public interface Publisher extends EventContract {

    public Object getTxCallback();
    //Adapter JavaBeans
    public Object getAdapter();

}
