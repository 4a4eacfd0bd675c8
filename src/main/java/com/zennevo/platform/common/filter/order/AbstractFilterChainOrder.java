/*
 * Hands out rising order numbers from an atomic counter that steps by interval, which defaults to
 * 10. getAndIncrement adds first and then returns the new value, so a start of 0 gives 10, 20, 30.
 */
package com.zennevo.platform.common.filter.order;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Filter顺序生成
 * 
 */
public abstract class AbstractFilterChainOrder {

	private int interval = 10;
	
    private AtomicInteger atomicInteger;
    
    public AbstractFilterChainOrder(int currentValue){
    	atomicInteger = new AtomicInteger(currentValue);
    }
    
    public AbstractFilterChainOrder(int interval,int currentValue){
    	this.interval = interval;
    	atomicInteger = new AtomicInteger(currentValue);
    }
    
    public int getAndIncrement(){
    	return atomicInteger.addAndGet(this.interval);
    }
}
