/*
 * Encrypts and decrypts strings with DESede, using raw key bytes read from a file. Ciphertext is
 * carried as MIME Base64 text. The constructor normalises the path's separators and looks it up in
 * a static cache first. It reads the file only on a miss, so instances built from the same path
 * reuse one SecretKey. Cipher.getInstance gets the bare algorithm name, so the provider's default
 * mode and padding apply.
 */
package com.zennevo.platform.common.log.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

/**
 * 此类用来进行DESede加解密
 */
public class DESUtil {

    /**
     * 加密算法
     */
    private final static String          ALGORITHM     = "DESede";
    /**
     * Taken from the JVM's file.separator property, so "/" in paths is turned into the platform
     * separator, for example "\" on Windows.
     */
    public final static String           FILE_SEPARATOR     = System.getProperties().getProperty("file.separator");
    private SecretKey                    key;

    /**
     * 这个存储解析秘钥文件后的秘钥,即针对某个文件建立一个唯一的秘钥，
     */
    private static Map<String, SecretKey> keyCache               = new HashMap<String, SecretKey>();

    /**
     * 从指定的秘钥文件读取秘钥
     */
    public DESUtil(String secretPath) throws Exception {
        // 使秘钥目录含有一样的文件分隔符
        secretPath = secretPath.replace("/", FILE_SEPARATOR);

        // A cache hit reuses the stored key and never opens the file.
        if (keyCache.containsKey(secretPath)) {
            this.key = keyCache.get(secretPath);
        } else {
            FileInputStream fileinput = null;
            try {
                fileinput = new FileInputStream(new File(secretPath));
                // 读取密钥字节
                int len = fileinput.available();
                // The whole file content, sized by available(), becomes the key material.
                byte[] keyByte = new byte[len];
                fileinput.read(keyByte);
                // SecretKeySpec does not check the key length. A key of unusable size is only
                // rejected when Cipher.init runs in encrypt or decrypt.
                this.key = new SecretKeySpec(keyByte, ALGORITHM);

                // The cache is cleared before each insert, so it holds at most one path. Loading a
                // different path evicts the previous key, and the next construction for that path
                // reads its file again.
                keyCache.clear();
                keyCache.put(secretPath, key);
            } catch (Exception e) {
                // Any read failure, including a missing file, is rethrown wrapped with a fixed
                // message and the original cause.
                throw new Exception("读取密钥文件出错",e);
            } finally {
                if (fileinput != null) {
                    fileinput.close();
                }
            }
        }
    }

    /**
     * 加密
     * @param password
     *            明文
     */
    public String encrypt(String password) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The plaintext is encoded as UTF-8 before encryption. The MIME encoder breaks long
            // output into 76-character lines.
            byte[] byteMi = cipher.doFinal(password.getBytes("UTF8"));
            return Base64.getMimeEncoder().encodeToString(byteMi);
        } catch (Exception e) {
            // Any provider, key or padding failure is rewrapped as a plain Exception.
            throw new Exception(e);
        }
    }

    /**
     * 解密
     * @param password:
     *            Base64编码的密文
     */
    public String decrypt(String password) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The MIME decoder ignores line separators, so text produced by encrypt, line breaks
            // included, decodes back to the original bytes.
            byte[] byteMing = cipher.doFinal(Base64.getMimeDecoder().decode(password));
            return new String(byteMing, "UTF8");
        } catch (Exception e) {
            // A wrong key or malformed input fails in doFinal and ends up wrapped here.
            throw new Exception(e);
        }

    }

}
