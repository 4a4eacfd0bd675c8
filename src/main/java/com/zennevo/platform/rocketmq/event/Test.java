/*
 * Holds an empty entry point and a private method printing 1.
 */
package com.zennevo.platform.rocketmq.event;

public class Test {

    public static void main(String[] args) {
    }

    private void test() {
        System.out.println(1);
    }
}
