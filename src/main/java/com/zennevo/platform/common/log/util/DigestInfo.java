/*
 * Mutable record of one service call's details for digest logging; Lombok generates the accessors.
 */
package com.zennevo.platform.common.log.util;

import com.zennevo.platform.common.log.digest.LogLevel;
import com.zennevo.platform.common.log.digest.ServiceTypeEnum;

import lombok.Getter;
import lombok.Setter;

/**
 * 一次服务调用的摘要信息.
 */
@Getter
@Setter
public class DigestInfo {

	/**
	 * Starts at the placeholder DigestToStringUtil.BLANK_VALUE rather than null.
	 */
	private String bizKey = DigestToStringUtil.BLANK_VALUE;

	private String systemName;

	private String serviceName;

	private String methodName;

	private ServiceTypeEnum serviceType;

	private Object[] args;

	private Object result;

	private boolean exceptional;

	/**
	 * Defaults to INFO.
	 */
	private LogLevel logLevel = LogLevel.INFO;

	private long startTime;

	private long endTime;
}
