/*
 * Type-level runtime annotation giving a node name, an order array and an xParent class.
 */
package com.zennevo.platform.cache.xmap.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解xml node
 * 
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface XObject {

	/**
	 * 对应的xml node name
	 * 
	 * @return
	 */
	String value() default "";

	String[] order() default {};
	
	/**
	 * Defaults to XObject.class itself, since an annotation member cannot default to null.
	 */
	Class<?> xParent() default XObject.class;
}
