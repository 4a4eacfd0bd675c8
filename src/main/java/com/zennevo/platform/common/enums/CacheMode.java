package com.zennevo.platform.common.enums;

import org.apache.commons.lang.StringUtils;

public enum CacheMode {
	RMI("RMI", "RMI模式"), 
	P2P("P2P", "通讯模式");

	private String code;

	private String desc;

	private CacheMode(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	/**
	 * 根据code获取缓存模式
	 * 
	 * @param code
	 * @return
	 */
	public static CacheMode getCacheModeByCode(String code) {
		// Lookup is case-sensitive; a null, unknown or differently cased code falls back to P2P
		// rather than returning null.
		for (CacheMode param : values()) {
			if (StringUtils.equals(param.getCode(), code)) {
				return param;
			}
		}
		// P2P is the default mode for any code that matches no constant.
		return P2P;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc
	 *            the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
