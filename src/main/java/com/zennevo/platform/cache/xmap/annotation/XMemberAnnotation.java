/*
 * Meta-annotation that gives each XML-mapping annotation a kind number, readable by reflection at
 * runtime; it can only be placed on annotation types.
 */
package com.zennevo.platform.cache.xmap.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记xml映射注解的种类编号
 * 
 * 
 */
@Target(value = ElementType.ANNOTATION_TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface XMemberAnnotation {

	/**
	 * For example, XNodeSpring carries 6.
	 */
	int value();

}
