package com.zennevo.platform.spring.model;

public interface JavaInterface extends Interface{

	@Override
	public String getName();

	//A Java class for the interface 
	public Class<?> getJavaClass();
	
	// If the interface has a callback, this will be non-null, otherwise null.
    public Class<?> getCallbackClass(); 
}
