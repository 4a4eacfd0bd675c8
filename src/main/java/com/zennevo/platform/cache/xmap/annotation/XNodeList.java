package com.zennevo.platform.cache.xmap.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表示Array,list等注解
 * @see XNode
 */
@XMemberAnnotation(2)
@Target(value = { ElementType.FIELD, ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface XNodeList {

	/**
	 * 对应的xml node name
	 * 
	 * @return
	 */
	String value();

	/**
	 * 处理输入字符串时 是否trim
	 * @return
	 */
	boolean trim() default true;
	
	/**
	 * List对象真实类型 ArrayList.class / LinkedList.class
	 * @return
	 */
	Class type();
	
	/**
	 * List所存放的类类型
	 * @return
	 */
	Class componentType();
	
	// When true, values written to XML are wrapped in a CDATA section, as with XNode.
	boolean cdata() default false;

}
