package com.zennevo.common.lang;

/**
 * 布尔工具类，沿用commons-lang的实现
 */
public class BooleanUtils extends org.apache.commons.lang.BooleanUtils {

}
