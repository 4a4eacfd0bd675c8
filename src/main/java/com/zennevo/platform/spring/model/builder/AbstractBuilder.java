/*
 * Empty common base type for the binding and contract builders.
 */
package com.zennevo.platform.spring.model.builder;

public abstract class AbstractBuilder {

}
