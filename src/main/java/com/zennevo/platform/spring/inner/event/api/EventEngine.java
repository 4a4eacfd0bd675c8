package com.zennevo.platform.spring.inner.event.api;

import com.zennevo.platform.spring.inner.event.InnerEvent;

/** 内部事件引擎(类似消息队列) */
public interface EventEngine {

    /** 发布内部消息
     * @param event {@link InnerEvent}
     */
    public void publishInnerEvent(InnerEvent event);

}
