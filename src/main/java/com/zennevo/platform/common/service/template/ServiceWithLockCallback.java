package com.zennevo.platform.common.service.template;

/**
 * 服务模板事务带参数检查和资源锁定的callback回调接口.
 * 
 */
public interface ServiceWithLockCallback extends ServiceCheckCallback {

	/**
	 * 执行资源锁定操作，隶属与ServiceTemplate#executeWithLock中的核心方法。
	 */
	public void lock();

}
