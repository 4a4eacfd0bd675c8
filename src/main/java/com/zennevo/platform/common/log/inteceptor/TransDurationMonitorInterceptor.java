/*
 * Times only calls to a method named "execute" made while no actual transaction is active on the
 * current thread. When such a call takes longer than threshold milliseconds, it logs the duration
 * and a ProfilerHelper dump at info. Every other call goes straight to proceed.
 */
package com.zennevo.platform.common.log.inteceptor;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.helper.ProfilerHelper;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 事务执行时间监控拦截器。
 */
public class TransDurationMonitorInterceptor implements MethodInterceptor {

    /**
     * 日志记录器
     */
    private static final Logger logger = Logger
            .getLogger(TransDurationMonitorInterceptor.class);

    /**
     * 方法执行时间的阈值，默认为1毫秒。
     */
    private int threshold = 1;

    /*
     * (non-Javadoc)
     *
     * @see
     * org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept
     * .MethodInvocation)
     */
    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        if (logger.isDebugEnabled()) {
            logger.debug("进入事务执行时间统计拦截器，被拦截的方法为："
                    + invocation.getMethod().getName() + "。");
        }

        // Both conditions must hold for timing. An execute call made inside a transaction that is
        // already active passes through untimed.
        if (StringUtils.equals(invocation.getMethod().getName(), "execute")
                && !TransactionSynchronizationManager.isActualTransactionActive()) {
            long startTime = System.currentTimeMillis();
            try {
                return invocation.proceed();
            } finally {
                long elapseTime = System.currentTimeMillis() - startTime;
                // The comparison is strict, so with the default threshold of 1 a 1 ms call logs
                // nothing.
                if (elapseTime > threshold) {
                    logger.info("事务执行时间超过阈值，实际执行时间为" + elapseTime + "毫秒。");
                    logger.info(ProfilerHelper.dump("Process Detail: ",
                            "        "));
                }
            }
        }

        // This line is reached only when the condition above is false. The timed branch returns
        // from inside its try, so proceed is called exactly once either way.
        return invocation.proceed();
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

}
