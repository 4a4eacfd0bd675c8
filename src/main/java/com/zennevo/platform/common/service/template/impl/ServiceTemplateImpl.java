/*
 * Runs service callbacks in a fixed order: parameter check if the callback is a
 * ServiceCheckCallback, then lock for the locking variant, then the business step. Each step is
 * wrapped in ProfilerHelper enter/release entries. Callback exceptions are caught. A
 * BaseRuntimeException becomes a failure with an error code taken from the exception, then from
 * its code, then SYSTEM_FAILURE; any other Throwable becomes SYSTEM_ERROR. The transactional
 * variants run inside the injected TransactionTemplate and mark it rollback-only on failure.
 */
package com.zennevo.platform.common.service.template.impl;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.base.BaseResult;
import com.zennevo.platform.common.enums.BaseResultCodeEnum;
import com.zennevo.platform.common.enums.EnumBase;
import com.zennevo.platform.common.exception.BaseRuntimeException;
import com.zennevo.platform.common.helper.ProfilerHelper;
import com.zennevo.platform.common.service.template.ServiceCallback;
import com.zennevo.platform.common.service.template.ServiceCheckCallback;
import com.zennevo.platform.common.service.template.ServiceTemplate;
import com.zennevo.platform.common.service.template.ServiceWithLockCallback;

import org.apache.log4j.Logger;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 服务模板实现.
 * 
 */
public class ServiceTemplateImpl implements ServiceTemplate {

	
	private static final Logger logger =  Logger.getLogger(ServiceTemplateImpl.class);
	
	/** 事务执行器，回插配置 */
	private TransactionTemplate transactionTemplate;
	/**
	 * Fills the caller's result in place. The success message is set only if the callback left the
	 * result successful, so a callback that marks failure itself keeps its own outcome.
	 */
	@Override
	public void execute(final BaseResult baseResult,
			final ServiceCallback action) {
		
		// This outer entry is closed by the release in the finally block inside the transaction
		// callback, not after transactionTemplate.execute returns.
		ProfilerHelper.enter("开始模板操作处理");
		
		// 这个地方的返回值不需要专门处理  直接填充到baseResult对象中
		transactionTemplate.execute(new TransactionCallback() {
			
			@Override
			public Object doInTransaction(TransactionStatus status) {
				try {
					if (action instanceof ServiceCheckCallback) {
						// If check throws, its entry is still open, and the release at the top of
						// each catch block closes it, keeping enter and release counts balanced.
						ProfilerHelper.enter("参数校验");
						((ServiceCheckCallback) action).check();
						ProfilerHelper.release();
					}
					ProfilerHelper.enter("执行业务操作");
					action.executeService();
					ProfilerHelper.release();
					if (baseResult.isSuccess()) {
						baseResult.setMessage(BaseResultCodeEnum.SUCCESS
								.getMessage());
					}

				} catch (BaseRuntimeException ce) { // 处理逻辑异常
					ProfilerHelper.release(); // 结束抛出异常的步骤条目
					logger.warn("业务处理业务异常", ce);
					// Marking the status instead of rethrowing lets the failure be recorded in
					// baseResult while the transaction still ends without committing.
					status.setRollbackOnly();
					// Falls back in order: the exception's own enum, then the enum found by its
					// code, then SYSTEM_FAILURE, so markResult always gets a non-null code.
					EnumBase errorCode = ce
					.getErrorEnum();
					if (errorCode == null) {
						errorCode = BaseResultCodeEnum.getResultCodeEnumByCode(ce.getCode());
					}
					if (errorCode == null) {
						errorCode = BaseResultCodeEnum.SYSTEM_FAILURE;
					}
					
					baseResult
							.markResult(false,
							errorCode);
					
					// A non-blank exception message replaces the result message after markResult
					// has run.
					if (!StringUtils.isBlank(ce.getMessage())) {
						baseResult.setMessage(ce.getMessage());
					}

				} catch (Throwable e) { // 系统异常
					ProfilerHelper.release(); // 结束抛出异常的步骤条目
					logger.error("业务处理系统异常", e);
					// Errors and unchecked exceptions that are not BaseRuntimeException are also
					// swallowed here and reported as SYSTEM_ERROR.
					status.setRollbackOnly();
					baseResult.markResult(false,
							BaseResultCodeEnum.SYSTEM_ERROR);
				} finally {
					if (logger.isInfoEnabled()) {

						logger.info("业务处理系统操作结果：" + baseResult);
					}
					ProfilerHelper.release();
				}
				// The returned value is ignored by the caller, because the outcome travels through
				// baseResult.
				return baseResult;
			}
		});
		
	}
	
	
	/**
	 * Creates its own result that starts as successful and returns it. Unlike the other variants,
	 * it sets no success message and logs no outcome.
	 */
	@Override
	public BaseResult execute(final ServiceCallback action) {
		
		ProfilerHelper.enter("开始模板操作处理");
		final BaseResult baseResult = new BaseResult(true);
		
		// 这个地方的返回值不需要专门处理  直接填充到baseResult对象中
		transactionTemplate.execute(new TransactionCallback() {
			
			@Override
			public Object doInTransaction(TransactionStatus status) {
				try {
					if (action instanceof ServiceCheckCallback) {
						ProfilerHelper.enter("参数校验");
						((ServiceCheckCallback) action).check();
						ProfilerHelper.release();
					}
					ProfilerHelper.enter("执行业务操作");
					action.executeService();
					ProfilerHelper.release();
				} catch (BaseRuntimeException ce) { // 处理逻辑异常
					ProfilerHelper.release(); // 结束抛出异常的步骤条目
					logger.warn("业务处理业务异常", ce);
					status.setRollbackOnly();
					EnumBase errorCode = ce
					.getErrorEnum();
					if (errorCode == null) {
						errorCode = BaseResultCodeEnum.getResultCodeEnumByCode(ce.getCode());
					}
					if (errorCode == null) {
						errorCode = BaseResultCodeEnum.SYSTEM_FAILURE;
					}
					
					baseResult
							.markResult(false,
							errorCode);
					
					if (!StringUtils.isBlank(ce.getMessage())) {
						baseResult.setMessage(ce.getMessage());
					}

				} catch (Throwable e) { // 系统异常
					ProfilerHelper.release(); // 结束抛出异常的步骤条目
					logger.error("业务处理系统异常", e);
					status.setRollbackOnly();
					baseResult.markResult(false,
							BaseResultCodeEnum.SYSTEM_ERROR);
				}
				// The status is returned but discarded; the caller learns the outcome only through
				// baseResult.
				return status;
			}
		});
		// Here the outer entry is released after the transaction ends, since the callback has no
		// finally block.
		ProfilerHelper.release();
		return baseResult;
	}


	/**
	 * Check, lock and business step all run in one transaction. A failure in check or lock skips
	 * executeService and marks the transaction rollback-only.
	 */
	@Override
	public void executeWithLock(final BaseResult baseResult,
			final ServiceWithLockCallback action) {
		
		ProfilerHelper.enter("开始加锁模板操作处理");
		
		// 在事务中先锁定资源再执行业务操作
		transactionTemplate.execute(new TransactionCallback() {

			@Override
			public Object doInTransaction(TransactionStatus status) {
				try {
					// ServiceWithLockCallback extends ServiceCheckCallback, so this test is always
					// true and check runs on every call.
					if (action instanceof ServiceCheckCallback) {
						ProfilerHelper.enter("参数校验");
						action.check();
						ProfilerHelper.release();
					}
					ProfilerHelper.enter("执行锁操作");
					action.lock();
					ProfilerHelper.release();
					ProfilerHelper.enter("执行业务操作");
					action.executeService();
					ProfilerHelper.release();
					if (baseResult.isSuccess()) {
						baseResult.setMessage(BaseResultCodeEnum.SUCCESS.getMessage());
					}
				} catch (BaseRuntimeException ce) { //处理逻辑异常
					ProfilerHelper.release(); // 结束抛出异常的步骤条目
					logger.warn("业务处理业务异常", ce);
					status.setRollbackOnly();
					EnumBase errorCode = ce
					.getErrorEnum();
					if (errorCode == null) {
						errorCode = BaseResultCodeEnum.getResultCodeEnumByCode(ce.getCode());
					}
					if (errorCode == null) {
						errorCode = BaseResultCodeEnum.SYSTEM_FAILURE;
					}
					
					baseResult
							.markResult(false,
							errorCode);
					
					if (!StringUtils.isBlank(ce.getMessage())) {
						baseResult.setMessage(ce.getMessage());
					}
				} catch (Throwable e) { //系统异常
					ProfilerHelper.release(); // 结束抛出异常的步骤条目
					logger.error("业务处理系统异常", e);
					status.setRollbackOnly();
					baseResult.markResult(false,
							BaseResultCodeEnum.SYSTEM_ERROR);
				} finally {
					if (logger.isInfoEnabled()) {

						logger.info("业务处理系统操作结果：" + baseResult);
					}
					ProfilerHelper.release();
				}
				return baseResult;
			}
		});

	}

	
	
	/**
	 * Same steps and error mapping as execute, but without a transaction, so no rollback is
	 * requested when the callback fails.
	 */
	@Override
	public void executeWithoutTransaction(BaseResult baseResult,
			ServiceCallback action) {
		
		ProfilerHelper.enter("开始模板操作处理");
		try {
			if (action instanceof ServiceCheckCallback) {
				ProfilerHelper.enter("参数校验");
				((ServiceCheckCallback) action).check();
				ProfilerHelper.release();
			}
			ProfilerHelper.enter("执行业务操作");
			action.executeService();
			ProfilerHelper.release();
			if (baseResult.isSuccess()) {
				baseResult.setMessage(BaseResultCodeEnum.SUCCESS
						.getMessage());
			}
			
		} catch (BaseRuntimeException ce) { // 处理逻辑异常
			ProfilerHelper.release(); // 结束抛出异常的步骤条目
			logger.warn("业务处理业务异常", ce);
			EnumBase errorCode = ce.getErrorEnum();
			if (errorCode == null) {
				errorCode = BaseResultCodeEnum.getResultCodeEnumByCode(ce.getCode());
			}
			if (errorCode == null) {
				errorCode = BaseResultCodeEnum.SYSTEM_FAILURE;
			}
			
			baseResult.markResult(false, errorCode);
			
			if (!StringUtils.isBlank(ce.getMessage())) {
				baseResult.setMessage(ce.getMessage());
			}
			
		} catch (Throwable e) { // 系统异常
			ProfilerHelper.release(); // 结束抛出异常的步骤条目
			logger.error("业务处理系统异常", e);
			baseResult.markResult(false, BaseResultCodeEnum.SYSTEM_ERROR);
		} finally {
			if (logger.isInfoEnabled()) {
				
				logger.info("业务处理系统操作结果：" + baseResult);
			}
			ProfilerHelper.release();
		}
	}
	
	
	/**
	 * @param transactionTemplate
	 *            the transactionTemplate to set
	 */
	public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
		// Must be set before any transactional method runs, since those methods call the template
		// without a null check.
		this.transactionTemplate = transactionTemplate;
	}

	/**
	 * @return the transactionTemplate
	 */
	@Override
	public TransactionTemplate getTransactionTemplate() {
		return transactionTemplate;
	}

}
