package com.zennevo.platform.common.utils;

import com.zennevo.common.lang.StringUtils;

import java.util.Random;

public class TableRuleUtils {
	// table index taken from the last two digits of the user id, modulo 10
	public static int getTableRule(String userId){		
		// The suffix must be numeric or this throws NumberFormatException. For example, "10045"
		// gives 45, so the index is 5, always 0-9.
		return Integer.valueOf(StringUtils.substring(userId,-2))%10;
	}
	
	// random two-digit suffix, zero-padded on the left
	public static String getTableRandomRule(){
		
		Random random = new Random();	
        // Values range from 0 to 99, so 7 becomes "07".
        return StringUtils.fillPrefix(Long.toString(random.nextInt(100) % 100), "0", 2);
	}

}
