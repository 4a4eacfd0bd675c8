/*
 * Read-only contract for application settings held as string key/value pairs: a full-map getter,
 * lookups by key with or without a default, shortcut getters for well-known entries such as app
 * name, IP, host, run mode, version and log config, and a production check.
 */
package com.zennevo.platform.common.configration;

import java.util.Map;

/**
 * 
 * 类描述说明：
 * <p>1.配置信息管理
 */
public interface Configration {

	// 系统配置标记
	public static final String SYS_IDENTIFY = "identify"; 

	/**
	 * The constants below are keys in the settings map, not values; each shortcut getter in an
	 * implementation looks up one of them.
	 */
	public static final String SYS_HOST_NAME = "sys_host_name"; 

	public static final String SYS_IP = "sys_ip"; 

	public static final String SYS_APP_NAME = "app_name"; 

	public static final String STATIC_SERVER = "static_server_url"; 

	public static final String SYS_RUN_MODE = "run_mode"; 

	public static final String SYS_VERSION = "sys_version"; 

	public static final String SYS_LOG_CONFIG = "logging_root"; 

	/**
	 * Key behind getTaskSysHostName, which has no constant name of its own in the getter list.
	 */
	public static final String TASK_SERVICE_NAME = "task_service_name"; 

	/**
	 * 获取全部批量任务配置参数.
	 */
	public Map<String, String> getConfig();

	/**
	 * 获取自定义配置属性
	 * 
	 * @param key
	 * @return 配置参数中不存在,返回null
	 */
	public String getPropertyValue(String key);

	/**
	 * 获取当前应用名
	 */
	public String getSysAppName();

	/**
	 * 获取当前应用IP.
	 */
	public String getSysIp();

	/**
	 * 获取当前应用运行模式.
	 */
	public String getSysRunMode();

	/**
	 * 获取当前应用HostName.
	 */
	public String getSysHostName();

	/**
	 * 获取静态页服务应用HostName.
	 */
	public String getStaticServer();

	/**
	 * 获取task系统HostName
	 * @return
	 */
	public String getTaskSysHostName();
	/**
	 * 判断当前应用是否生产环境
	 * 
	 * @return
	 */
	public boolean isProd();
	/**
	 * 获取当前应用版本号.
	 */
	public String getSysVersion();
	/**
	 * 获取批量日志配置文件
	 */
	public String getBetchLogConfig();
	/**
	 * 获取自定义配置属性
	 * 
	 * @param key
	 *            参数KEY
	 * @param defaultVal
	 *            默认值
	 * @return 配置参数中不存在,返回默认值defaultVal.
	 */
	public String getPropertyValue(String key, String defaultVal);
}
