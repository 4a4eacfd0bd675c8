package com.zennevo.platform.spring.model;

public interface InterfaceContractInternal extends InterfaceContract {
  
    //The InterfaceContract has an Interface ( one)
    public void setInterface(Interface value); 
	
	/**
	 * The InterfaceContract has an callbackInterface (optional)
	 */
    public void setCallbackInterface(Interface value);
	
}
