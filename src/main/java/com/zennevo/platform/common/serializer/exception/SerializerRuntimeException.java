/*
 * Unchecked exception for serialization failures. Its three constructors pass a message, a cause,
 * or both straight to BaseRuntimeException, and HessianConvertor throws it when writing fails.
 */
package com.zennevo.platform.common.serializer.exception;

import com.zennevo.platform.common.exception.BaseRuntimeException;

/**
 * 序列化异常.
 * 
 */
public class SerializerRuntimeException extends BaseRuntimeException {
	
	private static final long serialVersionUID = -8715588079319177414L;

	public SerializerRuntimeException(String message) {
		super(message);
	}

	public SerializerRuntimeException(Throwable e) {
		super(e);
	}

	public SerializerRuntimeException(String message, Throwable e) {
		super(message, e);
	}

}
