/*
 * Runtime environments, each with a numeric code and a Chinese label; DEBUG uses -1 and the others
 * run 1 to 4.
 */
package com.zennevo.platform.common.enums;

/**
 * 系统运行模式枚举
 */
public enum RunMode {
    /** debug模式 */
    DEBUG(-1, "调试模式"),
    /** 开发模式 */
    DEV(1, "开发模式"),
    /** 测试模式 */
    TEST(2, "测试模式"),
    /** 预发布模式 */
    PRE(3, "预发布模式"),
    /** 生产模式 */
    PROD(4, "生产模式");

    /**
     * SystemHelper.isProd compares the configured mode with the constant name, not with this code.
     */
    private int code;

    private String desc;

    RunMode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
