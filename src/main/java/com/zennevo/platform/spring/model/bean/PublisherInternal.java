/*
 * Publisher view that is also an event contract, with setters for transaction callback and
 * adapter.
 */
package com.zennevo.platform.spring.model.bean;

import com.zennevo.platform.spring.model.EventContractInternal;
import com.zennevo.platform.spring.model.Publisher;

public interface PublisherInternal extends Publisher, EventContractInternal {
    public void setTxCallback(Object txCallback);

    public void setAdapter(Object adapter);
}
