/*
 * Pairs one InnerEventListener with an async flag and is annotated to bind from a listener
 * element's async and bean attributes. EventEngineImpl also builds these directly from
 * ListenerComponent annotations.
 */
package com.zennevo.platform.spring.inner.event;

import com.zennevo.platform.cache.xmap.annotation.XNode;
import com.zennevo.platform.cache.xmap.annotation.XNodeSpring;
import com.zennevo.platform.cache.xmap.annotation.XObject;
import com.zennevo.platform.spring.inner.listener.InnerEventListener;

@XObject("listener")
public class ListenerDescriptor {

    /**
     * When true, the engine hands handleEvent to its thread pool instead of calling it on the
     * publishing thread.
     */
    @XNode("@async")
    private boolean async;

    @XNodeSpring("@bean")
    private InnerEventListener eventListener;

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public synchronized InnerEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(InnerEventListener eventListener) {
        this.eventListener = eventListener;
    }

}
