/*
 * Records who made a call: address, host, application and request time, all held as strings;
 * Lombok generates the accessors.
 */
package com.zennevo.platform.common.service.ctx;

import com.zennevo.platform.common.base.ToString;

import lombok.Getter;
import lombok.Setter;

/**
 * 调用方信息.
 */
@Getter
@Setter
public class Caller extends ToString {

	private static final long serialVersionUID = -2287916539725384254L;

	private String ip;

	private String hostName;

	private String appName;

	private String requestTime;
}
