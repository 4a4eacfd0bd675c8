/*
 * Unchecked business exception that can carry the result enum it reports.
 */
package com.zennevo.platform.common.exception;

import com.zennevo.platform.common.enums.EnumBase;

/**
 * 业务运行时异常, 可带上它所报告的结果码枚举.
 */
public class BaseRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 6505640539328185837L;

	private EnumBase errorEnum;

	public BaseRuntimeException(String message) {
		super(message);
	}

	public BaseRuntimeException(Throwable cause) {
		super(cause);
	}

	public BaseRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Only this constructor sets errorEnum, and it takes the message from it; errorEnum must not
	 * be null.
	 */
	public BaseRuntimeException(EnumBase errorEnum) {
		super(errorEnum.message());
		this.errorEnum = errorEnum;
	}

	public EnumBase getErrorEnum() {
		return errorEnum;
	}

	/**
	 * 结果码: 错误枚举的名字, 没有枚举时为null.
	 */
	public String getCode() {
		// For example, SYSTEM_ERROR gives "SYSTEM_ERROR".
		return errorEnum == null ? null : errorEnum.name();
	}
}
