/*
 * Writes one digest log line for each intercepted call. invoke creates a DigestInfo with the start
 * time. preProcess fills it from the method's DigestLogAnnotated annotation, or defaults the type
 * to SERVICE, and stores it in DigestInfoHolder keyed by the invocation's hashCode. postProcess
 * fetches it with the same key, adds the result and end time, formats and logs it, then removes
 * it. Errors inside preProcess or postProcess are logged and swallowed, so the digest never
 * changes what the caller gets back.
 */
package com.zennevo.platform.common.log.inteceptor;

import com.zennevo.common.lang.ClassUtils;
import com.zennevo.platform.common.configration.DirectiveLogger;
import com.zennevo.platform.common.log.digest.DigestLogAnnotated;
import com.zennevo.platform.common.log.digest.LogLevel;
import com.zennevo.platform.common.log.digest.ServiceTypeEnum;
import com.zennevo.platform.common.log.util.DigestInfo;
import com.zennevo.platform.common.log.util.DigestInfoHolder;
import com.zennevo.platform.common.log.util.DigestInfoUtil;
import com.zennevo.platform.common.log.util.DigestToStringUtil;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;
import org.springframework.core.annotation.AnnotationUtils;

public class ServiceDigestInteceptor implements MethodInterceptor, DirectiveLogger {

    private static final Logger logger = Logger.getLogger(ServiceDigestInteceptor.class);

    public Object invoke(MethodInvocation invocation) throws Throwable {
        Object invokeResult = null;
        DigestInfo digestInfo = new DigestInfo();
        digestInfo.setStartTime(System.currentTimeMillis());
        preProcess(invocation, digestInfo);
        try {
            invokeResult = invocation.proceed();
            return invokeResult;
        } catch (Exception e) {
            // This is the same object preProcess put in DigestInfoHolder, so postProcess sees the
            // flag and WARN level when it reads the entry back.
            digestInfo.setExceptional(true);
            digestInfo.setLogLevel(LogLevel.WARN);
            throw e;
        } finally {
            // When proceed throws, invokeResult is still null, so the digest records a null
            // result.
            postProcess(invokeResult, invocation);
        }
    }

    private void preProcess(MethodInvocation invocation, DigestInfo digestInfo) {
        try {
            // Spring's findAnnotation also searches overridden methods in superclasses and
            // interfaces, not only the concrete method.
            DigestLogAnnotated annotation = AnnotationUtils.findAnnotation(invocation.getMethod(), DigestLogAnnotated.class);
            if (annotation != null) {
                digestInfo.setServiceType(annotation.serviceType());
                digestInfo.setBizKey(annotation.bizKey());
                digestInfo.setSystemName(annotation.systemName());
            } else {
                digestInfo.setServiceType(ServiceTypeEnum.SERVICE);
            }
            // Whatever setTimeKey starts here is cleared by clearTimeKey in postProcess, using the
            // same service type.
            DigestInfoUtil.setTimeKey(digestInfo.getServiceType());
            digestInfo.setServiceName(ClassUtils.getShortClassName(invocation.getMethod().getDeclaringClass()));
            digestInfo.setMethodName(invocation.getMethod().getName());
            digestInfo.setArgs(invocation.getArguments());
            DigestInfoUtil.fillInfo(invocation, digestInfo);

            // The holder key is invocation.hashCode(). postProcess must receive the same
            // invocation object to find this entry.
            DigestInfoHolder.setInfo(invocation.hashCode(), digestInfo);
        } catch (Throwable e) {
            String serviceName = ClassUtils.getShortClassName(invocation.getMethod().getDeclaringClass());
            logger.error("打印服务摘要日志异常,serviceName :" + serviceName, e);
        }

    }

    private void postProcess(Object result, MethodInvocation invocation) {
        try {
            DigestInfo digestInfo = DigestInfoHolder.getInfo(invocation.hashCode());
            // Null means preProcess failed to store the entry, or the holder cleared its map on
            // reaching capacity before this call finished.
            if (digestInfo == null) {
                logger.error("日志记录缓存超过最大值或出现异常！");
                return;
            }
            digestInfo.setResult(result);
            digestInfo.setEndTime(System.currentTimeMillis());
            DigestInfoUtil.logDigest(DigestToStringUtil.digestInfoToString(digestInfo), digestInfo.getLogLevel(), digestInfo.getServiceType());
            // Removing the entry lets the holder drop the thread's map once it is empty.
            DigestInfoHolder.clean(invocation.hashCode());
            DigestInfoUtil.clearTimeKey(digestInfo.getServiceType());
        } catch (Throwable e) {
            String serviceName = ClassUtils.getShortClassName(invocation.getMethod().getDeclaringClass());
            logger.error("打印服务摘要日志异常,serviceName :" + serviceName, e);
        }

    }

}
