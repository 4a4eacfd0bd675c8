package com.zennevo.platform.spring.model;

/**
 * Description: an operation of an interface.
 */
public interface Operation {

    public String getName();

    public Interface getInterface();
}
