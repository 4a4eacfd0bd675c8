package com.zennevo.platform.common.service.util;

import com.zennevo.common.lang.CollectionUtils;
import com.zennevo.common.lang.StringUtils;

import java.util.Collection;

/**
 * 参数断言，不满足时抛出IllegalArgumentException.
 */
public class AssertUtil {

    /**
     * The string must not be null, empty or whitespace only.
     */
    public static void notBlank(String str, String message) {
        if (StringUtils.isBlank(str)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The collection must not be null or empty.
     */
    public static void notEmpty(Collection<?> collection, String message) {
        if (CollectionUtils.isEmpty(collection)) {
            throw new IllegalArgumentException(message);
        }
    }
}
