/*
 * Argument checks that throw IllegalArgumentException with the given message.
 */
package com.zennevo.platform.common.service.util;

import com.zennevo.common.lang.CollectionUtils;
import com.zennevo.common.lang.StringUtils;

import java.util.Collection;

/**
 * 参数断言，不满足时抛出IllegalArgumentException.
 */
public class AssertUtil {

    /**
     * 字符串不能为null、空或只含空白
     */
    public static void notBlank(String str, String message) {
        // Rejects null, "" and "  "; " a " passes.
        if (StringUtils.isBlank(str)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 集合不能为null或为空
     */
    public static void notEmpty(Collection<?> collection, String message) {
        // Rejects null and empty collections; a list holding one null element passes.
        if (CollectionUtils.isEmpty(collection)) {
            throw new IllegalArgumentException(message);
        }
    }
}
