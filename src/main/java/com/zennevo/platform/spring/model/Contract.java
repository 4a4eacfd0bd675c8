package com.zennevo.platform.spring.model;

import java.util.Set;

/**
 * Each SCA contract in the assembly model extends this interface.
 */
public interface Contract extends Base {
	
	/**
	 * get ContractId
	 */
	public ContractId getContractId();
	
	/**
	 * Get Description
	 */
	public String getDescription();
	
	/**
	 * Get Version
	 */
	public Version getVersion();
	
	/**
	 * Get Group
	 */
	public Group getGroup();
	
	/**
	 * has Binding
	 */
	public boolean hasBinding();
	
	/**
	 * Get Bindings
	 */
	public <T extends Binding> Set<T> getBindings();
	
	/**
	 * Returns the binding of the given type from this contract's bindings.
	 */
	public Binding getBinding(BindingType bt);
	
	/**
	 * Get Callback Binding
	 */
	public Binding getCallbackBinding();
	
	/**
	 * Get Callback
	 */
	public Callback getCallback();
	
	/**
     * Get Registry
     */
	public Registry getRegistry();
	
	/**
     * Get interface Contract
     */
	public InterfaceContract getInterfaceContract();

	/**
	 * Get Common Attribute
	 */
	public CommonAttribute getCommonAttribute();

	/**
	 * to validate whether current one is correct one.
	 * @throws RuntimeException
	 */
	public void validate() throws RuntimeException;

    /**
     * Separate from getId and from getContractId.
     */
    public String getUniqueId();

    public InterfaceMode getInterfaceMode();
}
