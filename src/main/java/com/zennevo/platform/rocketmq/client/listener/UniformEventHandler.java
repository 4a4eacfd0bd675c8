package com.zennevo.platform.rocketmq.client.listener;

import com.zennevo.platform.rocketmq.event.UniformEvent;

/**
 * 统一事件处理器
 *
 */
public interface UniformEventHandler {
	/**
	 * 事件处理，返回为true表示处理成功，false表示处理失败
	 * @param event
	 * @return
	 */
	boolean handle(UniformEvent event);
}
