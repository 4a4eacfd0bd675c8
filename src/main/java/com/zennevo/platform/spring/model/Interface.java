/*
 * Contract interface described by name, short name, version, backing Java type and list of
 * operations.
 */
package com.zennevo.platform.spring.model;

import java.util.List;

/**
 * Interface type :Java/WSDL Interface.
 */
public interface Interface {
	
	public List<Operation> getOperations();
	
	public String getName();
	
	public String getShortName();

	public Version getVersion();

	public Class<?> getInterfaceType();
}
