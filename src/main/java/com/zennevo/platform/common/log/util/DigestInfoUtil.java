/*
 * Static helpers behind the digest interceptor. They pick a digest logger by service type and
 * write at a given level, fill in a missing service type and system name, and start or clear
 * TimeKey for types that checkService accepts. The loggers dalDigestLog, bizDigestLog and
 * integrationDigestLog are not declared here. They come from the DirectiveLogger interface this
 * class implements.
 */
package com.zennevo.platform.common.log.util;

import com.zennevo.common.lang.ClassUtils;
import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.configration.DirectiveLogger;
import com.zennevo.platform.common.helper.TimeKey;
import com.zennevo.platform.common.log.digest.LogLevel;
import com.zennevo.platform.common.log.digest.ServiceTypeEnum;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

/**
 * 打印摘要日志工具类
 */
public class DigestInfoUtil implements DirectiveLogger {
    /**
     * 摘要日志打印
     */
    public static void logDigest(String logMsg, LogLevel logLevel, ServiceTypeEnum serviceType) {

        //1.获取日志对象
        Logger log = null;
        // DAL goes to the DAL logger, SERVICE and QUERY both go to the business logger, and SAL
        // goes to the integration logger. Any other value, including WEB and null, throws a
        // RuntimeException.
        if (serviceType == ServiceTypeEnum.DAL) {
            log = dalDigestLog;
        } else if (serviceType == ServiceTypeEnum.SERVICE) {
            log = bizDigestLog;
        } else if (serviceType == ServiceTypeEnum.QUERY) {
            log = bizDigestLog;
        } else if(serviceType == ServiceTypeEnum.SAL){
            log = integrationDigestLog;
        } else {
            throw new RuntimeException("日志对象配置异常");
        }

        //2.根据logLevel日志级别打印摘要日志
        if (logLevel == LogLevel.INFO) {
            // INFO and DEBUG messages are written only when the logger has that level enabled.
            // ERROR is written unconditionally.
            if (log.isInfoEnabled())
                log.info(logMsg);
        } else if (logLevel == LogLevel.ERROR) {
            log.error(logMsg);
        } else if (logLevel == LogLevel.DEBUG) {
            if (log.isDebugEnabled()) {
                log.debug(logMsg);
            }
        } else {
            // WARN, null and any level not matched above all end up here at warn.
            log.warn(logMsg);
        }

    }

    /**
     * 填充信息
     *
     * @param invocation
     * @param digestInfo
     */
    public static void fillInfo(MethodInvocation invocation, DigestInfo digestInfo) {
        // The order matters because fillSystemName branches on the service type that
        // fillServiceName may have just set.
        fillServiceName(digestInfo);
        fillSystemName(invocation, digestInfo);

    }

    /**
	 * 设置初始日志时间
	 * @param serviceType
	 */
	public static void setTimeKey (ServiceTypeEnum serviceType) {
		 //服务类型符合时，存入日志时间
        if (ServiceTypeEnum.checkService(serviceType)){
        	// TimeKey.start runs only for types that checkService accepts. clearTimeKey below
        	// applies the same test so the two calls stay paired.
        	TimeKey.start();
        }
	}
	/**
	 * 清除日志时间
	 * @param serviceType
	 */
	public static void clearTimeKey (ServiceTypeEnum serviceType) {
		 //服务类型符合时，清除日志时间
         if (ServiceTypeEnum.checkService(serviceType)){
         	TimeKey.clear();
         }
	}

    /**
     * 填充服务类型
     *
     * @param digestInfo
     */
    private static void fillServiceName(DigestInfo digestInfo) {
        ServiceTypeEnum serviceType = digestInfo.getServiceType();
        // Only a null type is inferred. A service name ending in "DAO", such as "UserDAO", becomes
        // DAL; any other name becomes SAL.
        if (digestInfo.getServiceType() == null) {
            if (digestInfo.getServiceName().endsWith("DAO")) {
                serviceType = ServiceTypeEnum.DAL;
            } else {
                serviceType = ServiceTypeEnum.SAL;
            }
        }

        digestInfo.setServiceType(serviceType);

    }

    /**
     * 填充系统名称，未指定时根据包名推断
     * @param invocation
     *
     * @param digestInfo
     */
    private static void fillSystemName(MethodInvocation invocation, DigestInfo digestInfo) {
        // A system name that is already set is kept, unless it is blank or the placeholder "-".
        if(StringUtils.isNotBlank(digestInfo.getSystemName())&&!StringUtils.equals(DigestToStringUtil.BLANK_VALUE, digestInfo.getSystemName())	){
            return ;
        }
        String systemName = DigestToStringUtil.BLANK_VALUE;
        String packageName = null;
        // For WEB, SERVICE and QUERY, the third package segment is used. For example,
        // "com.zennevo.platform.common.log" gives "platform". Packages with fewer than three
        // segments keep "-".
        if (digestInfo.getServiceType() == ServiceTypeEnum.WEB || digestInfo.getServiceType() == ServiceTypeEnum.SERVICE
                || digestInfo.getServiceType() == ServiceTypeEnum.QUERY) {
            packageName = ClassUtils.getPackageName(invocation.getMethod().getDeclaringClass());
            String name[] = StringUtils.split(packageName, '.');
            if (name != null && name.length >= 3) {
                systemName = name[2];
            }
        }
        if (digestInfo.getServiceType() == ServiceTypeEnum.SAL) {
            packageName = ClassUtils.getPackageName(invocation.getMethod().getDeclaringClass());
            // For SAL, the last package segment is used. For example, "a.b.payment" gives
            // "payment".
            systemName = StringUtils.substringAfterLast(packageName, ".");

        }
        // DAL always gets "-", as does any type not listed above.
        if (digestInfo.getServiceType() == ServiceTypeEnum.DAL) {
            systemName = DigestToStringUtil.BLANK_VALUE;
        }
        digestInfo.setSystemName(systemName);

    }
}
