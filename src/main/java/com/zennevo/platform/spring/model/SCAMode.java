/*
 * Four contract roles: servcie, reference, publisher and consumer.
 */
package com.zennevo.platform.spring.model;

public enum SCAMode {

    servcie, reference, publisher, consumer;
}
