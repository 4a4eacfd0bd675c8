/*
 * Records each intercepted call in ProfilerHelper and times it with the wall clock. A call that
 * finds no ProfilerHelper entry calls start; any other call calls enter. In every case release
 * runs in the finally block after proceed. A call slower than threshold milliseconds is logged at
 * info with a ProfilerHelper dump, and then ProfilerHelper is reset. Faster calls get only a debug
 * line.
 */
package com.zennevo.platform.common.log.inteceptor;

import com.zennevo.platform.common.helper.ProfilerHelper;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

/**
 * 性能监控拦截器，在Spring容器中使用。Profiler使用ThreadLocal，需要在类的finaly块中执行ProfilerHelper.release()。
 */
public class PerformanceMonitorInterceptor implements MethodInterceptor {

    /**
     * 日志记录器
     */
    private static final Logger logger = Logger
            .getLogger(PerformanceMonitorInterceptor.class);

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
        String name = invocation.getMethod().getDeclaringClass().getName()
                + "." + invocation.getMethod().getName();
        // start runs only when getEntry returns null. An intercepted call made while another one
        // is still running on the thread finds an entry and calls enter instead.
        if (ProfilerHelper.getEntry() == null) {
            ProfilerHelper.start("Invoking method: " + name);
        } else {
            ProfilerHelper.enter("Invoking method: " + name);
        }
        long startTime = System.currentTimeMillis();
        try {
            return invocation.proceed();
        } finally {
            // release sits in the finally block so it runs even when proceed throws, before the
            // duration is checked.
            ProfilerHelper.release();
            long elapseTime = System.currentTimeMillis() - startTime;
            // The comparison is strict. With the default threshold of 1, a 1 ms call gets only the
            // debug line and a 2 ms call triggers the info log and dump.
            if (elapseTime > threshold) {
                logger.info("方法" + name + "的执行时间超过阈值，实际执行时间为" + elapseTime
                        + "毫秒。");
                logger.info(ProfilerHelper.dump());
                // reset follows the dump and runs only on the slow path.
                ProfilerHelper.reset();
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("方法" + name + "的执行时间为" + elapseTime + "毫秒。");
                }
            }
        }
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

}
