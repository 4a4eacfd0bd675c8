package com.zennevo.platform.common.service.template;

/**
 * 服务模板事务带参数检查的callback回调接口.
 * 
 */
public interface ServiceCheckCallback extends ServiceCallback {

	/**
	 * 请实现该方法，执行参数检查吧
	 */
	public void check();

}
