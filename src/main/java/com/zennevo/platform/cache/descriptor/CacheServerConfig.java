/*
 * Holds one cache server's group, type, host, port and extra properties, all set only through the
 * constructor. isSame treats two configs as the same server when host and port match, whatever
 * their group or type. getInfo joins the four identity fields into a single colon-separated label.
 */
package com.zennevo.platform.cache.descriptor;

import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.cache.enums.CacheServerTypeEnum;

import java.util.Properties;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 描述缓存服务器配置文件，同一组内的服务器配置理论上必须一致。
 */
public class CacheServerConfig {

	private String group;
	private String host;
	private int port;
	private Properties properties;
	private CacheServerTypeEnum type;

	public CacheServerConfig(String group, CacheServerTypeEnum type, String host, int port, Properties properties) {
		super();
		this.group = group;
		this.host = host;
		this.port = port;
		this.properties = properties;
		this.type = type;
	}

	public String getProperty(String name) {
		// A missing key yields an empty string, because ObjectUtils.toString turns null into "";
		// the result is null only when no properties were given.
		return properties == null ? null : ObjectUtils.toString(properties.get(name));
	}

	public String getGroup() {
		return group;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public CacheServerTypeEnum getType() {
		return type;
	}

	public boolean isSame(CacheServerConfig cacheServerConfig) {
		return port == cacheServerConfig.getPort() && StringUtils.equals(host, cacheServerConfig.getHost());
	}

	public String getInfo() {
		// For example, group g1, type EHCACHE, host cachehost and port 11211 give
		// g1:EHCACHE:cachehost:11211.
		return new StringBuffer(group).append(":").append(type).append(":").append(host).append(":").append(port)
				.toString();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
