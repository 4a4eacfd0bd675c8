/*
 * Hashes an object's text to an int using MD5.
 */
package com.zennevo.platform.cache.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * hash工具类.
 */
public class HashUtils {

	/**
	 * 取对象文本的MD5摘要的前4个字节为int.
	 */
	public static int md5Hash(Object object) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					String.valueOf(object).getBytes(StandardCharsets.UTF_8));
			// Packs the first four digest bytes big-endian. The & 0xFF mask stops sign extension,
			// so byte 0xFF adds 0xFF rather than -1. A first byte of 0x80 or above gives a
			// negative result.
			return ((digest[0] & 0xFF) << 24) | ((digest[1] & 0xFF) << 16) | ((digest[2] & 0xFF) << 8)
					| (digest[3] & 0xFF);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
