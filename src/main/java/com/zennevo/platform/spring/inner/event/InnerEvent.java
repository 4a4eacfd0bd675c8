/*
 * An immutable in-process event holding a topic, a change id, a lifecycle phase, a source and
 * arbitrary data. EventEngineImpl routes each event by exact topic match and uses the phase to
 * decide whether a listener failure aborts the caller.
 */
package com.zennevo.platform.spring.inner.event;

public class InnerEvent {

    /** 事件主题，监听者根据该主题进行事件监听 */
    private final String topic;

    /** 状态码，发布消息时需要预先定义好状态码，客户端才能识别该变更类型 */
    private final String id;

    /** 事件状况 */
    private final EventPhaseEnum phase;

    /** 数据。可以传入任意数据作为事件伴随数据 */
    private final Object data;

    /** 源数据。比如为框架数据、为委托模块的哪个委托；或者来源的系统 */
    private final Object source;

    /**
     * A null topic becomes "", so the event reaches listeners registered with ListenerComponent's
     * default empty topic.
     */
    public InnerEvent(String topic, String id, EventPhaseEnum phase, Object source, Object data) {
        // 主题定义比较固定，直接做intern操作
        this.topic = (topic == null) ? "" : topic.intern();

        this.id = id;
        // The phase is read by the engine when a listener throws, where it decides between
        // rethrowing and logging.
        this.phase = phase;

        this.source = source;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public Object getSource() {
        return source;
    }

    public String getTopic() {
        return topic;
    }

    public EventPhaseEnum getPhase() {
        return phase;
    }

    /**
     * For example, topic "order", id "CREATED", phase EVENT_PHASE_AFTER_COMMIT and null data
     * render as order/CREATED@EVENT_PHASE_AFTER_COMMIT[null].
     */
    @Override
    public String toString() {
        // topic/id@phase[data]
        return topic + '/' + id + "@" + phase + "[" + data + ']';
    }
}
