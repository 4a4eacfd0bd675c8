package com.zennevo.platform.cache.xmap.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表示xml  node注解
 * 
 * 
 */
@XMemberAnnotation(1)
@Target(value = { ElementType.FIELD, ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface XNode {

	/**
	 * 对应的xml node name
	 * 
	 * @return
	 */
	String value() default "";
	
	/**
	 * 处理输入字符串时 是否trim
	 * @return
	 */
	boolean trim() default true;
	
	/**
	 * 写到xml的值是否需要被cdata
	 * @return
	 */
	boolean cdata() default false;
	
}
