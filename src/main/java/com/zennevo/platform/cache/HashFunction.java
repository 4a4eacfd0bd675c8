package com.zennevo.platform.cache;

/**
 * hash function
 * 
 */
public interface HashFunction {
	/**
	 * hash
	 * 
	 * @param object
	 * @return
	 */
	public int hash(Object object);
}
