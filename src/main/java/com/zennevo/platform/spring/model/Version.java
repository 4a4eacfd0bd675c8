/*
 * Wraps a trimmed version string and falls back to DEFAULT_VERSION when the input is blank.
 * Versions compare by exact string equality.
 */
package com.zennevo.platform.spring.model;

import org.apache.commons.lang.StringUtils;

/**
 * 版本，空白时取默认版本
 */
public class Version {

    /** 默认版本 */
    public static final String DEFAULT_VERSION = "1.0.0";

    private final String full;

    public Version() {
        this(DEFAULT_VERSION);
    }

    public Version(String full) {
        // Null, empty or whitespace-only input becomes 1.0.0, and " 2.1 " becomes "2.1", so full
        // is never null.
        this.full = StringUtils.isBlank(full) ? DEFAULT_VERSION : full.trim();
    }

    public static Version parseVersion(String version) {
        return new Version(version);
    }

    public String getFull() {
        return full;
    }

    @Override
    public boolean equals(Object obj) {
        // The comparison is textual only: "1.0" and "1.0.0" are not equal.
        return obj instanceof Version && full.equals(((Version) obj).full);
    }

    @Override
    public int hashCode() {
        return full.hashCode();
    }

    @Override
    public String toString() {
        return full;
    }
}
