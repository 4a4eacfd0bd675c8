/*
 * Static shortcuts that read system settings from the configuration that ConfigrationFactory
 * returns, fetched again on every call.
 */
package com.zennevo.platform.common.helper;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.configration.ConfigrationFactory;
import com.zennevo.platform.common.enums.RunMode;

/**
 * 系统配置属性辅助工具类
 */
public class SystemHelper {

	public static String getAppName() {

		return ConfigrationFactory.getConfigration().getSysAppName();
	}

	/**
	 * True only when the configured run mode equals the enum name "PROD"; a configured value of
	 * "4" does not match.
	 */
	public static boolean isProd() {
        String runModel = ConfigrationFactory.getConfigration().getSysRunMode();
	    return StringUtils.equals(RunMode.PROD.name(), runModel);
	}

	public static String getSystemConfig(String configName) {
		return StringUtils.defaultIfBlank(ConfigrationFactory.getConfigration().getPropertyValue(configName));
	}

	public static String getStaticServer() {
		return StringUtils.defaultIfBlank(ConfigrationFactory.getConfigration().getStaticServer());
	}

	/**
	 * Decides whether this node is the task host. It returns false when either host name is blank;
	 * otherwise it compares them case-insensitively, so APP01 and app01 count as the same host.
	 */
	public static boolean isTaskServer() {
		String taskServiceName = StringUtils.defaultIfBlank(ConfigrationFactory.getConfigration().getTaskSysHostName());
		String localServiceName = StringUtils.defaultIfBlank(ConfigrationFactory.getConfigration().getSysHostName());
		if (StringUtils.isBlank(taskServiceName) || StringUtils.isBlank(localServiceName)) {
			return false;
		}
		return StringUtils.equalsIgnoreCase(taskServiceName, localServiceName);

	}

	public static String getHostName() {
		return ConfigrationFactory.getConfigration().getSysHostName();
	}
}
