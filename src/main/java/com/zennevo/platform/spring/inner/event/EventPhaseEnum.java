package com.zennevo.platform.spring.inner.event;

public enum EventPhaseEnum {

    /** 在保存数据前发送此事件。 */
    EVENT_PHASE_BEFORE_SAVE(1),

    /** 在提交数据之前发送此事件。 */
    EVENT_PHASE_BEFORE_PREPARE(2),

    /** 在预提交，但还没正式提交时发送此事件。 */
    EVENT_PHASE_AFTER_PREPARE(3),

    /** 在提交数据之后发送此事件。 */
    EVENT_PHASE_AFTER_COMMIT(4);

    /** 相应的数值 */
    private final int value;

    /**
     * The numbers give the phase order; the checks below compare them, so new phases must keep
     * rising values in the order they occur.
     */
    private EventPhaseEnum(int intValue) {
        this.value = intValue;
    }

    /**
     * 获取枚举对应的数值
     * 
     * @return int
     */
    public int value() {
        return value;
    }

    /**
     * 该事件是否已经在基础表之间传递了所有必须的信息 <br>
     * 必须在{@link #EVENT_PHASE_AFTER_PREPARE}或{@link #EVENT_PHASE_AFTER_COMMIT}阶段才能信任基础表的所有数据。
     */
    public boolean isDataComplete() {
        // True for AFTER_PREPARE (3) and AFTER_COMMIT (4).
        return value >= EVENT_PHASE_AFTER_PREPARE.value;
    }

    /**
     * 该事件是否已经在基础表之间传递了所有可信的信息 <br>
     * 在{@link #EVENT_PHASE_BEFORE_PREPARE}, {@link #EVENT_PHASE_AFTER_PREPARE}或{@link #EVENT_PHASE_AFTER_COMMIT}阶段可信任大部分数据
     */
    public boolean isDataNearComplete() {
        // True for every phase except BEFORE_SAVE (values 2 to 4).
        return value >= EVENT_PHASE_BEFORE_PREPARE.value;
    }

    /**
     * 该事件是否允许抛出异常而直接中断后续操作 <br>
     * 在{@link #EVENT_PHASE_BEFORE_SAVE}或{@link #EVENT_PHASE_BEFORE_PREPARE}阶段中断
     */
    public boolean isAllowAbort() {
        // True for BEFORE_SAVE (1) and BEFORE_PREPARE (2); EventEngineImpl rethrows listener
        // failures only in these phases.
        return value <= EVENT_PHASE_BEFORE_PREPARE.value;
    }

    /**
     * 该事件对应的数据修改是否还有效 <br>
     * 仅在{@link #EVENT_PHASE_BEFORE_SAVE}阶段有效
     */
    public boolean isAllowModifyData() {
        // Only BEFORE_SAVE (1) passes.
        return value <= EVENT_PHASE_BEFORE_SAVE.value;
    }
} // end enum EventPhaseEnum
