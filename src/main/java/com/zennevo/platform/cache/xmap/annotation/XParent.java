/*
 * Member-less runtime marker for a field or method.
 */
package com.zennevo.platform.cache.xmap.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Each member annotation passes its own number to XMemberAnnotation; this one takes 4.
 */
@XMemberAnnotation(4)
@Target(value = { ElementType.FIELD, ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface XParent {

}
