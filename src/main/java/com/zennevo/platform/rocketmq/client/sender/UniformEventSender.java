package com.zennevo.platform.rocketmq.client.sender;

import com.zennevo.platform.common.base.QueryResult;

/**
 * 统一事件发送器
 *
 */

public interface UniformEventSender {
    /**
     * 发送事件
     * @param payload 业务参数，如：dto
     */
    QueryResult<String> sendEvent(Object payload);
}
