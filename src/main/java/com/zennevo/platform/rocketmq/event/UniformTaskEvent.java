/*
 * Carries one task event: its unique id, task name, message topic and a string-to-string extension
 * map, with string output inherited from ToString. The extension map starts empty, and the setter
 * refuses null, so the map is never null.
 */
package com.zennevo.platform.rocketmq.event;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.base.ToString;

import java.util.HashMap;
import java.util.Map;

public class UniformTaskEvent extends ToString {

    private static final long serialVersionUID = -6490901885314850595L;

    /** 数据是否必须全部拆分完成 */
    public static final String PROPS_DATA_SPLIT_FLAG = "dataSplitFlag";

    /** 任务事件唯一编码 */
    private String taskEventId;

    /** 任务名称 */
    private String taskName;

    /** 消息topic */
    private String topicName;

    /** 扩展属性 */
    private Map<String, String> bizExtensions = new HashMap<String, String>();

    public String getTaskEventId() {
        return taskEventId;
    }

    public void setTaskEventId(String taskEventId) {
        this.taskEventId = taskEventId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Returns the live map, so entries put through it skip the blank checks in addBizExtension.
     */
    public Map<String, String> getBizExtensions() {
        return bizExtensions;
    }

    public void setBizExtensions(Map<String, String> bizExtensions) {
        // A null argument is ignored and the current map is kept. Any other map is stored by
        // reference, so later changes to it show in this event.
        if (null != bizExtensions) {
            this.bizExtensions = bizExtensions;
        }
    }

    /**
     * 添加扩展属性
     */
    public void addBizExtension(final String key, final String value) {
        // If trimToNull yields null for either the key or the value, the pair is dropped silently
        // rather than stored.
        if (StringUtils.trimToNull(key) == null || StringUtils.trimToNull(value) == null) {
            return;
        }
        // The untrimmed key and value are stored, and a repeated key replaces the earlier value.
        bizExtensions.put(key, value);
    }

}
