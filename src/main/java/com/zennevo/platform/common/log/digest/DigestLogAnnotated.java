/*
 * Method annotation, visible at runtime, that carries digest-log settings: business key, service
 * type, called system and log level.
 */
package com.zennevo.platform.common.log.digest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The DigestLogAnnotated
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DigestLogAnnotated {

	/* businessKey */
	String bizKey() default "-";

	/**
	 * There is no default, so every use must name a service type.
	 */
	ServiceTypeEnum serviceType();

	/* callTarget */
	String systemName() default "-";

	/* log level */
	LogLevel level() default LogLevel.INFO;
}
