package com.zennevo.platform.cache.xmap.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表示xml node对应spring bean的注解
 * 
 * 
 */
@XMemberAnnotation(6)
@Target(value = { ElementType.FIELD, ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface XNodeSpring {

	/**
	 * 对应的xml node name
	 * 
	 * @return
	 */
	String value() default "";

}
