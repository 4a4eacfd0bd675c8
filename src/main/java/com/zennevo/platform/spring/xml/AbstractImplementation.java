/*
 * Base for implementation models. It stores the name, target, target class and singleton flag
 * passed to the constructor, and answers false for both lazy init and factory. validate does
 * nothing here, so a subclass that needs checks overrides it. Only the target has a public setter,
 * but all fields stay protected and writable for subclasses.
 */
package com.zennevo.platform.spring.xml;

import com.zennevo.platform.spring.model.Implementation;

/**
 * 实现模型的基础类，子类决定如何取得目标对象
 */
public abstract class AbstractImplementation implements Implementation {

    protected String name;

    /**
     * Can be replaced after construction through setTarget.
     */
    protected Object target;

    protected Class<?> targetClass;

    protected boolean singleton;

    public AbstractImplementation(String name, Object target, Class<?> targetClass,
                                  boolean singleton) {
        this.name = name;
        this.target = target;
        this.targetClass = targetClass;
        this.singleton = singleton;
    }

    public String getName() {
        return name;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public boolean isSingleton() {
        return singleton;
    }

    public boolean isLazyInit() {
        return false;
    }

    public boolean isFactory() {
        return false;
    }

    public void validate() throws RuntimeException {

    }
}
