/*
 * Map-backed implementation of Configration: settings enter through setConfig or setProperty, and
 * each shortcut getter reads its key through the one-argument getPropertyValue, which trims the
 * stored value.
 */
package com.zennevo.platform.common.configration;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.enums.RunMode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * 类描述说明：
 * <p>1.配置信息管理.
 */
public class ConfigrationImpl implements Configration {

	/**
	 * Insertion order is kept here, though getConfig hands out an unordered copy.
	 */
	private Map<String, String> betchConfigMap = new LinkedHashMap<String, String>(); 

	/**
	 * Protected, so instances come from subclasses or classes in this package.
	 */
	protected ConfigrationImpl() {

	}

	/**
	 * 获取全部配置参数的副本.
	 */
	@Override
	public Map<String, String> getConfig() {
		// Returning a fresh HashMap means callers that change the result do not alter the stored
		// settings.
		Map<String, String> map = new HashMap<String, String>();
		map.putAll(betchConfigMap);
		return map;
	}

	/**
	 * 批量设置属性.
	 * 
	 * @param map
	 *            属性
	 */
	public void setConfig(Map<String, String> map) {
		// Merges rather than replaces: existing keys are overwritten and keys absent from map are
		// kept.
		betchConfigMap.putAll(map);
	}

	/**
	 * 获取自定义配置属性
	 * 
	 * @param key
	 * @return 配置参数中不存在,返回null
	 */
	@Override
	public String getPropertyValue(String key) {
		return StringUtils.trim(betchConfigMap.get(key));
	}

	/**
	 * 设置自定义属性
	 * 
	 * @param key
	 * @param value
	 */
	public void setProperty(String key, String value) {
		betchConfigMap.put(key, value);
	}

	/**
	 * 获取当前应用名
	 */
	@Override
	public String getSysAppName() {
		return getPropertyValue(SYS_APP_NAME);
	}

	/**
	 * 获取当前应用IP.
	 */
	@Override
	public String getSysIp() {
		return getPropertyValue(SYS_IP);
	}

	/**
	 * 获取当前应用运行模式.
	 */
	@Override
	public String getSysRunMode() {
		return getPropertyValue(SYS_RUN_MODE);
	}

	/**
	 * 获取当前应用HostName.
	 */
	@Override
	public String getSysHostName() {
		return getPropertyValue(SYS_HOST_NAME);
	}
	/**
	 * 获取当前应用版本
	 */
	@Override
	public String getSysVersion() {
		return getPropertyValue(SYS_VERSION);
	}
	/**
	 * 获取批量日志配置
	 */
	@Override
	public String getBetchLogConfig() {
		return getPropertyValue(SYS_LOG_CONFIG);
	}
	/**
	 * 获取自定义配置属性
	 * 
	 * @param key
	 * @param defaultVal
	 * @return 配置参数中不存在,返回默认值defaultVal
	 */
	@Override
	public String getPropertyValue(String key, String defaultVal) {
		// Unlike the one-argument form this does not trim, and only a missing or null value falls
		// back to defaultVal; a stored blank value is returned as is.
		return betchConfigMap.get(key) == null ? defaultVal : betchConfigMap
			.get(key);
	}

	/**
	 * 获取静态页服务HostName
	 */
	@Override
	public String getStaticServer() {
		return getPropertyValue(STATIC_SERVER);
	}

	@Override
	public String getTaskSysHostName() {
		return getPropertyValue(Configration.TASK_SERVICE_NAME);
	}

	@Override
	public boolean isProd() {
		// True only when the trimmed run_mode value equals the PROD constant's name.
		return StringUtils.equals(RunMode.PROD.name(), getSysRunMode());
	}
}
