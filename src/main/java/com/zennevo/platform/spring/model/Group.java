/*
 * Value object naming a group. Two groups are equal when their names are equal, two null names
 * included, and toString gives the bare name.
 */
package com.zennevo.platform.spring.model;

import org.apache.commons.lang.ObjectUtils;

/**
 * 分组，以名称标识
 */
public class Group {

    private final String name;

    public Group(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // ObjectUtils.equals treats two nulls as equal. ObjectUtils.hashCode gives 0 for null,
        // which keeps hashCode consistent with equals.
        return obj instanceof Group && ObjectUtils.equals(name, ((Group) obj).name);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
