package com.zennevo.platform.common.service.template;

/**
 * 服务模板事务callback回调接口.
 * 
 */
public interface ServiceCallback {

	/**
	 * 请实现该方法，执行事务操作，或者抛出自定义异常
	 */
	public void executeService();

}
