package com.zennevo.platform.cache.xmap.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表示xml node的content部分注解
 * 
 * 
 */
@XMemberAnnotation(5)
@Target(value={ElementType.FIELD,ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface XContent {

	/**
	 * 对应的xml node name
	 * 
	 * @return
	 */
	String value() default "";

}
