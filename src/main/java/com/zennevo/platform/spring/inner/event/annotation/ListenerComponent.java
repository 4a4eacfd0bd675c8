package com.zennevo.platform.spring.inner.event.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 标识一个系统内部组件listener */
@Target( {ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ListenerComponent {

    /** 主题 */
    String topic() default "";

    /** 系统内部组件listener 是否采用相应线程池 */
    boolean isAsync() default false;
}
