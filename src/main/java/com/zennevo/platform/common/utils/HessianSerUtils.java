/*
 * Hands every caller the same Hessian SerializerFactory, created once when the class loads, so the
 * serializers it caches are shared.
 */
package com.zennevo.platform.common.utils;

import com.caucho.hessian.io.SerializerFactory;

/**
 * Hessian序列化工具: 共用一个SerializerFactory.
 */
public class HessianSerUtils {

	private static final SerializerFactory serializerFactory = new SerializerFactory();

	public static SerializerFactory getSerializerFactory() {
		return serializerFactory;
	}
}
