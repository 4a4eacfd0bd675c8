/*
 * Carries a service outcome: a success flag plus a code and message, set one by one or together
 * from a result enum.
 */
package com.zennevo.platform.common.base;

import com.zennevo.platform.common.enums.EnumBase;

/**
 * 服务处理结果: 是否成功, 结果码和结果信息.
 */
public class BaseResult extends ToString {

	private static final long serialVersionUID = -3861734398537574571L;

	private boolean success;

	private String code;

	private String message;

	/**
	 * success starts false, and code and message start null.
	 */
	public BaseResult() {
	}

	public BaseResult(boolean success) {
		this.success = success;
	}

	/**
	 * 标记结果: 结果码为枚举名, 结果信息为枚举的message.
	 */
	public void markResult(boolean success, EnumBase resultEnum) {
		// For example, markResult(false, BaseResultCodeEnum.SYSTEM_ERROR) sets code to
		// "SYSTEM_ERROR" and message to that constant's message; resultEnum must not be null.
		this.success = success;
		this.code = resultEnum.name();
		this.message = resultEnum.message();
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
