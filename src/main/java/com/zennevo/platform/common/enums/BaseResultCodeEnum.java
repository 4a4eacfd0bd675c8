/*
 * Three basic result codes, each with a numeric value and a message.
 */
package com.zennevo.platform.common.enums;

/**
 * 基础结果码枚举.
 */
public enum BaseResultCodeEnum implements EnumBase {
	/** 处理成功 */
	SUCCESS(0, "处理成功"),
	/** 业务处理失败 */
	SYSTEM_FAILURE(1, "业务处理失败"),
	/** 系统异常 */
	SYSTEM_ERROR(2, "系统异常");

	private int value;

	private String message;

	private BaseResultCodeEnum(int value, String message) {
		this.value = value;
		this.message = message;
	}

	/**
	 * 根据结果码(枚举名)获取枚举, 找不到返回null.
	 */
	public static BaseResultCodeEnum getResultCodeEnumByCode(String code) {
		// Matches on the constant's name, not its numeric value: "SYSTEM_ERROR" finds
		// SYSTEM_ERROR, while "2" finds nothing and returns null, as does a null code.
		for (BaseResultCodeEnum codeEnum : values()) {
			if (codeEnum.name().equals(code)) {
				return codeEnum;
			}
		}
		return null;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String message() {
		return message;
	}

	@Override
	public Number value() {
		return value;
	}
}
