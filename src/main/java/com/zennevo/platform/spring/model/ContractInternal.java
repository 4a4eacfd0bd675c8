/*
 * Write side of Contract. It has a setter for each Contract property, plus addBinding overloads
 * that take either a single binding or a set of bindings.
 */
package com.zennevo.platform.spring.model;

import java.util.Set;

public interface ContractInternal extends Contract {

	public void setDescription(String value);
	
	public void setVersion(Version value);
	
	public void setGroup(Group value);
		
	public void setCallback(Callback value);

	public void setRegistry(Registry value);
	
	public void setInterfaceContract(InterfaceContract value);

	public void setCommonAttribute(CommonAttribute value);
	
	public <T extends Binding> void addBinding(T value);
	
	public <T extends Binding> void addBinding(Set<T> values);
	
	public void setUniqueId(String uniqueId);
	
	public void setInterfaceMode(InterfaceMode  value);
   
}
