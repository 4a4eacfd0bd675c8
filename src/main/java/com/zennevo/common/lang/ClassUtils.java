package com.zennevo.common.lang;

/**
 * 类工具类, 即commons-lang的ClassUtils.
 */
public class ClassUtils extends org.apache.commons.lang.ClassUtils {
}
