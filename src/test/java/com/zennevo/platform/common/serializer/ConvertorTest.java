/*
 * Round-trips data through HessianConvertor and DESUtil. The Hessian test covers a map holding a
 * list and a non-ASCII string, a long key, bytes that cannot be read, and an object that cannot be
 * written. The DES test writes a random DESede key to a temp file, encrypts with one DESUtil and
 * decrypts with a second one built from the same file.
 */
package com.zennevo.platform.common.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.zennevo.platform.common.log.util.DESUtil;
import com.zennevo.platform.common.serializer.exception.SerializerRuntimeException;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;

import org.junit.Test;

public class ConvertorTest {

	static class Lock {
	}

	/** Serializable, but holds a field that is not. */
	static class Order implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Lock does not implement Serializable, which is why writing an Order fails.
		 */
		Lock lock = new Lock();
	}

	@Test
	public void hessianRoundTripAndUnreadableBytes() {
		Convertor convertor = new HessianConvertor();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("list", Arrays.asList(1, 2));
		data.put("name", "测试");
		assertEquals(data, convertor.bytes2Object(convertor.convertData(data)));
		// The key comes back as a Long equal to 42L, not as another number type.
		assertEquals(42L, convertor.keybytes2Object(convertor.convertKey(42L)));
		// Three arbitrary bytes are not valid Hessian; reading them gives null rather than an
		// exception.
		assertNull(convertor.bytes2Object(new byte[] { 1, 2, 3 }));
		// what cannot be written fails, rather than giving broken bytes to store or send
		assertThrows(SerializerRuntimeException.class, () -> convertor.convertData(new Order()));
	}

	@Test
	public void desRoundTripWithKeyFile() throws Exception {
		File keyFile = File.createTempFile("des", ".key");
		// The raw encoded DESede key bytes become the key file that DESUtil is given by path.
		Files.write(keyFile.toPath(), KeyGenerator.getInstance("DESede").generateKey().getEncoded());
		DESUtil des = new DESUtil(keyFile.getPath());
		// Non-ASCII text longer than one cipher block; a separate instance decrypts it, so the key
		// comes from the file alone.
		String secret = des.encrypt("密码-password-0123456789-0123456789-0123456789");
		assertEquals("密码-password-0123456789-0123456789-0123456789",
				new DESUtil(keyFile.getPath()).decrypt(secret));
	}
}
