/*
 * Operation backed by a reflective Java Method and linked back to its JavaInterface.
 */
package com.zennevo.platform.spring.model;

import java.lang.reflect.Method;

public interface JavaOperation extends Operation{
	public Method getMethod();
	
	//Get JavaInterface from Operation
	public JavaInterface getJavaInterface();
}
