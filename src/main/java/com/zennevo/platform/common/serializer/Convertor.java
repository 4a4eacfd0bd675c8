/*
 * Base class for object/byte converters: subclasses implement the three abstract read and write
 * methods, and the four helpers map data and key conversion onto them.
 */
package com.zennevo.platform.common.serializer;

import com.zennevo.platform.common.serializer.exception.SerializerRuntimeException;

import java.io.InputStream;

/**
 * 对象与字节之间的转换器.
 */
public abstract class Convertor {

	public abstract Object readObject(byte[] bytes) throws SerializerRuntimeException;

	public abstract byte[] writeObject(Object obj) throws SerializerRuntimeException;

	public abstract Object readObject(InputStream is) throws SerializerRuntimeException;

	/**
	 * 字节转为数据对象.
	 */
	public Object bytes2Object(byte[] bytes) throws SerializerRuntimeException {
		return readObject(bytes);
	}

	/**
	 * 数据对象转为字节.
	 */
	public byte[] convertData(Object data) throws SerializerRuntimeException {
		return writeObject(data);
	}

	/**
	 * 键转为字节.
	 */
	public byte[] convertKey(Object key) throws SerializerRuntimeException {
		// Keys go through the same writeObject as data, so a key and a value with equal content
		// give equal bytes.
		return writeObject(key);
	}

	/**
	 * 字节转为键.
	 */
	public Object keybytes2Object(byte[] bytes) throws SerializerRuntimeException {
		return readObject(bytes);
	}
}
