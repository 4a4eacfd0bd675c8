package com.zennevo.platform.common.service.template;

import com.zennevo.platform.common.base.BaseResult;

import org.springframework.transaction.support.TransactionTemplate;

/**
 * 
 * 服务模板执行过程.
 * 
 */

public interface ServiceTemplate {
	
	/**
	 * 该方法不开启事务.
	 * 
	 * 需要用户自己判断baseResult是否符合业务规范
	 * @param baseResult
	 * @param action void
	 */
	void executeWithoutTransaction(BaseResult baseResult, ServiceCallback action);
	
	/**
	 * 在事务中执行服务.
	 * 
	 * @param baseResult
	 *            返回结果对象
	 * @param action
	 *            具体处理过程
	 */
	void execute(BaseResult baseResult, ServiceCallback action);

	/**
	 * 仅仅提供事务模型控制的功能
	 * 
	 * @param action
	 * @return BaseResult
	 */
	BaseResult execute(ServiceCallback action);

	/**
	 * 以带锁的方式来执行服务
	 * 
	 * @param baseResult
	 * @param action
	 *            void
	 */
	void executeWithLock(BaseResult baseResult, ServiceWithLockCallback action);

	/**
	 * 得到spring事务模型，服务实现中需要自己使用的
	 * 
	 * @return TransactionTemplate
	 */
	TransactionTemplate getTransactionTemplate();


}
