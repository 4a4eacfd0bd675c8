package com.zennevo.platform.spring.model;

public interface InterfaceContract {

	//The InterfaceContract has an Interface ( one)
	public Interface getInterface();
	
	/**
	 * The InterfaceContract has an callbackInterface (optional)
	 */
	public Interface getCallbackInterface();
	
	/**
	 * Throws a RuntimeException when the interface contract is invalid.
	 */
	public void validate() throws RuntimeException;
}
