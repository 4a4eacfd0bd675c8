/*
 * Contract that exposes a target object and an int perf threshold.
 */
package com.zennevo.platform.spring.model;

public interface Service extends Contract {
    
	public Object getTarget();

    public int getPerfThreshold();
}
