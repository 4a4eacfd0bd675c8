/*
 * Checks the masking helpers on fixed samples, and that a third-party authorize token built from
 * an AES-encrypted card number decrypts to the bank code and the plain card number joined by '|'.
 */
package com.zennevo.platform.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennevo.platform.common.configration.ConfigrationFactory;
import com.zennevo.platform.common.utils.SecurityUtil;

import java.util.Base64;

import javax.crypto.KeyGenerator;

import org.junit.Test;

public class SecretInfoHelperTest {

	@Test
	public void masks() {
		// A name keeps its last two characters behind one '*'; a blank name gives an empty string.
		assertEquals("*三丰", SecretInfoHelper.buildRealName("张三丰"));
		assertEquals("", SecretInfoHelper.buildRealName(" "));
		assertEquals("5678", SecretInfoHelper.buildCardNoSuffix("12345678"));
		// An 18-digit cert number keeps its first 5 and last 3 digits; an 11-digit phone number
		// keeps its first 4 and last 3.
		assertEquals("11010**********234", SecretInfoHelper.buildCertNO("110101199001011234"));
		assertEquals("1381****678", SecretInfoHelper.buildPhoneNO("13812345678"));
		assertEquals("**** **** **** 4321", SecretInfoHelper.buildBankCardNO("6222000087654321"));
		assertTrue(SecretInfoHelper.checkCardAccount("6222000087654321"));
		// A card number containing '-' fails the check.
		assertFalse(SecretInfoHelper.checkCardAccount("6222-0000"));
	}

	@Test
	public void thirdAuthorizeTokenRoundTrip() throws Exception {
		// A freshly generated AES key is configured first, so cryptAES, the helper and decryptAES
		// all use the same key.
		ConfigrationFactory.getConfigration().setProperty(SecurityUtil.AES_KEY_CONFIG,
				Base64.getEncoder().encodeToString(KeyGenerator.getInstance("AES").generateKey().getEncoded()));
		String cardNo = SecurityUtil.cryptAES("6222000087654321");
		// The card number passed in is encrypted, yet it appears in plain text inside the
		// decrypted token.
		String token = SecretInfoHelper.builThirdAuthorizeToken("ICBC", cardNo);
		assertEquals("ICBC|6222000087654321", SecurityUtil.decryptAES(token));
	}
}
