package com.zennevo.platform.common.service;

/**
 * 
 * 类描述：重试
 * 
 */
public interface RetryCallback {
	
	/**
	 * 
	* @Description: 重试逻辑
	* @return: Object
	 */
	Object doWithRetry();
	
	
	/**
	 * 
	* Description: 判断是否继续重试或者是结束
	* @param: result
	* @return: boolean
	 */
	boolean isComplete(Object result);

}
