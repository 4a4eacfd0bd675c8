/*
 * Holds one configuration object, created when the class loads, and returns that same instance on
 * every call.
 */
package com.zennevo.platform.common.configration;

/**
 * 配置信息工厂: 进程内唯一的配置实例.
 * <p>Spring中可用factory-method="getConfigration"取得它, 再用config属性设置配置值.
 */
public class ConfigrationFactory {

	private static final ConfigrationImpl configration = new ConfigrationImpl();

	public static ConfigrationImpl getConfigration() {
		return configration;
	}
}
