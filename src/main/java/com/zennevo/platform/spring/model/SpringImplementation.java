/*
 * Implementation tied to a Spring ApplicationContext, with a settable context, a bean name and a
 * bean type.
 */
package com.zennevo.platform.spring.model;

import org.springframework.context.ApplicationContext;

public interface SpringImplementation extends Implementation {

	public ApplicationContext getApplicationContext();
	
	public void setApplicationContext(ApplicationContext appContext);

	@Override
	public Object getTarget();
	
	public String getBeanName();
	
	/**
	 * Get the type of bean.
	 */
	public Class<?> getBeanType();
}
