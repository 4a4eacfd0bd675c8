/*
 * Shared log4j loggers grouped by purpose, each fetched once by category name when the interface
 * is initialized. Because log4j returns the same Logger for a name and applies later configuration
 * to loggers that already exist, these constants can be created before LoggingConfig.config runs;
 * their appenders and levels come from whatever log4j configuration defines these category names.
 */
package com.zennevo.platform.common.configration;

import org.apache.log4j.Logger;

/**
 * 
 * 类描述说明：
 * <p>1.定义各项目日志对象 
 * <p>2.所有的日志对象业务中都需要使用，
 * 定义一处出现错误时候可以方便进行问题定位
 * <p>3.日志输出内容中必须添加唯一的标识符关键字,
 * 日志实际应用中的唯一标识符关键字通常如下：
 * （1)订单号（主要是请求到系统的订单，向系统请求的时有）
 * （2)用户登录名
 * （3)用户手机号<br>
 */
public interface DirectiveLogger {
   
	//异常流水log，不需要记录日常流水等操作，以异常为主。
	public static final Logger dalDigestLog = Logger.getLogger("SYS-DAL-DIGEST"); 
    //接口串联切面log
	public static final Logger integrationDigestLog = Logger.getLogger("SYS-INTEGRATION-DIGEST"); 
    //差参数集合log
	public static final Logger integrationCollectLog =Logger.getLogger("SYS-INTEGRATION-COLLECT"); 
	//仅异常log
	public static final Logger bizDigestLog = Logger.getLogger("SYS-BIZ-SERVICE-DIGEST"); 
	//自定义log
	public static final Logger pageDigestLog = Logger.getLogger("SYS-PAGE-DIGEST"); 
	//http 透传json ，仅异常logger
	public static final Logger webReqeustlog = Logger.getLogger("SYS-WEB-LOGGER"); 
	//仅异常log
	public static final Logger sysTaskDigestLog = Logger.getLogger("SYS-TASK-DIGEST");
	//配置文件分开记录，使用自定义的配置路径，注意：自定义路径时需要按机器划分开，否则写到同一个日志文件，无法记录日志
	public static final Logger syncDataLog = Logger.getLogger("SYNC_DATA_LOGGER"); 
	//cach内部记录 log。 
	public static final Logger cachelog = Logger.getLogger("SYS-CACHE-LOGGER");
	//消息推送系统 
	public static final Logger msgSendLogger = Logger.getLogger("SYS-MSG-SEND-LOG");
	//消息推送系统
	public static final Logger msgReceiveLogger = Logger.getLogger("SYS-MSG-RECEIVE-LOG");
	//框架Log
    public static final Logger frameWorkLogger = Logger.getLogger("SYS-FRAMEWORK-LOG");
	/**
	 * These two, like SYNC_DATA_LOGGER, use names without the SYS- prefix, so the log4j
	 * configuration must name them exactly.
	 */
	public static final Logger tair_digest_logger = Logger.getLogger("TAIR-DIGEST");
	public static final Logger tairOperationLogger = Logger.getLogger("TAIR-OPERATION-DIGEST");
}
