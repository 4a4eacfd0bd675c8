package com.zennevo.platform.cache.xmap.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识xml合成map的字段
 * @see XNode
 */
@XMemberAnnotation(3)
@Target(value = { ElementType.FIELD, ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface XNodeMap {

	/**
	 * 对应的xml node name
	 * @return
	 */
	String value();
	
	/**
	 * 处理输入字符串时 是否trim
	 * @return
	 */
	boolean trim() default true;
	
	/**
	 * 表示对应的xml中的，属性名称
	 * @return
	 */
	String key();
	
	/**
	 * Map所存放的对象类型
	 * @return
	 */
	Class type();
	
	/**
	 * Map所存放的对象类型的子类型
	 * @return
	 */
	Class componentType();
	
	/**
	 * key对应属性的类型
	 * @return
	 */
	Class keyType() default String.class;
	
	/**
	 * 写到xml的值是否需要被cdata
	 * @return
	 */
	boolean cdata() default false;
}
