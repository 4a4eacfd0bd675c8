package com.zennevo.platform.spring.inner.listener;

import com.zennevo.platform.spring.inner.event.InnerEvent;

/**
 * Receives inner events; aboutToHandleEvent is the hook that runs before handleEvent.
 */
public interface InnerEventListener {
    public abstract void handleEvent(InnerEvent event);

    /**
     * Called before the event is handled.
     * Each Consumer or ConsumeListener has only one callbackBinding object.
     */
    public abstract boolean aboutToHandleEvent(InnerEvent event);

}
