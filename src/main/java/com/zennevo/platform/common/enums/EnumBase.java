/*
 * Contract for enums that expose a name, a message and a numeric value.
 */
package com.zennevo.platform.common.enums;

/**
 * 枚举基类
 * 
 */
public interface EnumBase {
    String name();

    String message();

    Number value();

}
