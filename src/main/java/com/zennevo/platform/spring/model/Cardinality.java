/*
 * Reference cardinalities. Each constant pairs a dotted code such as "0..1" with an arrow-style
 * description such as "0->1".
 */
package com.zennevo.platform.spring.model;

/**
 * Cardinality of a reference, identified by its code (e.g. "0..1").
 */
public enum Cardinality {

    CARDINALITY_0_1("0..1", "0->1"), CARDINALITY_1_1("1..1", "1->1"), CARDINALITY_0_n("0..n", "0->n"), CARDINALITY_1_n("1..n", "1->n");

    private String code;

    private String desc;

    Cardinality(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans all four constants and matches on the code exactly, so parser("0..n") gives
     * CARDINALITY_0_n. An unknown code, the description form "0->n" or null gives null rather than
     * an exception.
     */
    public static Cardinality parser(String p) {
        for (Cardinality i : values()) {
            if (i.code.equals(p)) {
                return i;
            }
        }

        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
