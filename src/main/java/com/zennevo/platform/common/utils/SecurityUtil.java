/*
 * Encrypts and decrypts text with AES under a key read from configuration on every call,
 * converting between UTF-8 text and Base64 ciphertext.
 */
package com.zennevo.platform.common.utils;

import com.zennevo.platform.common.configration.ConfigrationFactory;
import com.zennevo.platform.common.exception.BaseRuntimeException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具, 密文为Base64文本.
 * <p>密钥取自配置项{@link #AES_KEY_CONFIG}: Base64编码的16/24/32字节AES密钥.
 */
public class SecurityUtil {

	public static final String AES_KEY_CONFIG = "security_aes_key";

	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

	public static String cryptAES(String plainText) {
		try {
			// PKCS5 padding fills to whole 16-byte blocks: 5 bytes become 16, which is 24 Base64
			// characters, and 16 bytes become 32.
			byte[] bytes = getCipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(bytes);
		} catch (Exception e) {
			// Every failure, including a missing or wrongly sized key, comes out as
			// BaseRuntimeException.
			throw new BaseRuntimeException("AES加密失败", e);
		}
	}

	public static String decryptAES(String cipherText) {
		try {
			byte[] bytes = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText));
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new BaseRuntimeException("AES解密失败", e);
		}
	}

	private static Cipher getCipher(int mode) throws Exception {
		String key = ConfigrationFactory.getConfigration().getPropertyValue(AES_KEY_CONFIG);
		if (key == null) {
			throw new IllegalStateException("未配置AES密钥: " + AES_KEY_CONFIG);
		}
		// A new Cipher is made per call because Cipher instances are not thread-safe.
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"));
		return cipher;
	}
}
