/*
 * Masks personal data for display and builds an AES-encrypted bank-card token through
 * SecurityUtil. Each masking method except buildBankCardNO returns an empty string for blank
 * input; buildBankCardNO checks only for null.
 */
package com.zennevo.platform.common.security;

import com.zennevo.common.lang.NumberUtils;
import com.zennevo.common.lang.StringUtils;
import com.zennevo.platform.common.utils.SecurityUtil;

public class SecretInfoHelper {

	/**
	 * 获取脱敏后的用户姓名.
	 * 
	 * @param realName
	 * @return
	 */
	public static String buildRealName(String realName) {
		if (StringUtils.isBlank(realName)) {
			return "";
		}

		// Only the first character is replaced, so a three-character name becomes an asterisk
		// followed by its last two characters.
		return "*" + StringUtils.substring(realName, 1, StringUtils.length(realName));
	}

	/**
	 * 构建三方授权令牌.
	 * 
	 * @param bankCode
	 * @param cardNo
	 * @return
	 */
	public static String builThirdAuthorizeToken(String bankCode, String cardNo) {
		StringBuffer sb = new StringBuffer();
		sb.append(bankCode);
		sb.append("|");
		// The card number arrives AES-encrypted. It is decrypted, joined as bankCode|cardNo, and
		// then the whole string is encrypted again.
		sb.append(SecurityUtil.decryptAES(cardNo));
		return SecurityUtil.cryptAES(sb.toString());
	}

	/**
	 * 取卡号后四位.
	 * 
	 * @param cardNo
	 * @return
	 */
	public static String buildCardNoSuffix(String cardNo) {
		if (StringUtils.isBlank(cardNo)) {
			return "";
		}

		// Keeps the last four characters, so a 16-digit number yields its digits 13 to 16.
		return StringUtils.substring(cardNo, cardNo.length() - 4, cardNo.length());
	}

	/**
	 * 证件号码脱敏.
	 * 
	 * @param certNo
	 * @return
	 */
	public static String buildCertNO(String certNo) {
		if (StringUtils.isBlank(certNo)){
			return "";
		}

		// Keeps indexes 0 to 4 and everything from index 15 on, and puts ten asterisks in place of
		// indexes 5 to 14. An 18-character number therefore shows 5 leading and 3 trailing
		// characters.
		return StringUtils.substring(certNo, 0, 5) + "**********"
				+ StringUtils.substring(certNo, 15, StringUtils.length(certNo));
	}

	/**
	 * 手机号码脱敏.
	 * 
	 * @param cell
	 * @return
	 */
	public static String buildPhoneNO(String cell) {
		if (StringUtils.isBlank(cell)) {
			return "";
		}
		// Keeps indexes 0 to 3 and everything from index 8 on, masking four characters. An
		// 11-digit number shows its first 4 digits, then ****, then its last 3.
		return StringUtils.substring(cell, 0, 4) + "****" + StringUtils.substring(cell, 8, StringUtils.length(cell));
	}

	public static String buildBankCardNO(String bankAccount) {
		return bankAccount == null ? "" : "**** **** **** " + StringUtils.substring(bankAccount, -4);
	}

	/**
	 * 检查银行卡号.
	 * 
	 * @param bankAccount
	 * @return
	 */
	public static boolean checkCardAccount(String bankAccount) {
		// Blank input is rejected before the numeric check, so the result depends only on
		// NumberUtils.isNumber.
		if (StringUtils.isNotBlank(bankAccount)) {
			return NumberUtils.isNumber(bankAccount);
		}
		return false;
	}

}
