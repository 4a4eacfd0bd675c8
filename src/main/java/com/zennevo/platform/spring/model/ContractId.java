/*
 * Immutable key for a contract, built from interface name, version and group. Equality and hashing
 * use all three fields.
 */
package com.zennevo.platform.spring.model;

/**
 * Identifies a contract by interface name, version and group.
 */
public class ContractId {

	private final String interfaceName;
	private final Version version;
	private final Group group;
	
	public ContractId(String interfaceName, Version version, Group group) {
		this.interfaceName = interfaceName;
		
		this.version = version;
		this.group = group;
	}
	
	public String getInterfaceName() {
		return interfaceName;
	}
	
	public Version getVersion() {
		return version;
	}
	
	public Group getGroup() {
		return group;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof ContractId)) {
			return false;
		}
		
		ContractId other = (ContractId) obj;
		
		// The three fields of this id must be non-null, because equals is called on them directly.
		return interfaceName.equals(other.getInterfaceName())
			&& version.equals(other.getVersion())
			&& group.equals(other.getGroup());
	}
	
	@Override
	public int hashCode() {
		// Adds the three hash codes, which stays consistent with equals because equal ids have
		// equal parts.
		return interfaceName.hashCode() + version.hashCode() + group.hashCode();
	}
	
	@Override
	public String toString() {
		// Joins the name, the full version string and the group with "$" separators.
		return interfaceName + "$"
			+ version.getFull() + "$"
			+ group.toString();
	}
}
