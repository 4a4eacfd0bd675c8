/*
 * Object behind a contract: its name, its target instance and class, and flags for singleton, lazy
 * initialisation and factory.
 */
package com.zennevo.platform.spring.model;

public interface Implementation {

	public String getName();
	
	/**
	 * @return -- The instance of a Contract
	 */
	public Object getTarget();
	
	public void setTarget(Object t);
	
	public Class<?> getTargetClass();

	public boolean isSingleton();
	
	public boolean isLazyInit();
	
	public boolean isFactory();
	
	public void validate() throws RuntimeException;
}
