/*
 * Checks phone-number strings against 11-character patterns; matches() must cover the whole
 * string, and null or empty input is rejected first.
 */
package com.zenvitra.util;

import android.text.TextUtils;

public class MobileUtil {
	public static boolean isMobileNO(String mobile){
		if(TextUtils.isEmpty(mobile)){
			return false;
		}
		String telRegex = "^1[3,5-9]\\d{9}$";//第1位为数字1，第2位为3、5～9中的一个，后面是9位0～9的数字。
		if (mobile.matches(telRegex)){
			return true;
		}
		return false;
	}

	public static boolean isMobileNOAndTel(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return false;
		}
		String telRegex = "^[0,1][0-9]\\d{9}$";//第1位为数字0或1，第2位为任意数字，后面是9位0～9的数字，共11位。
		if (mobile.matches(telRegex)) {
			return true;
		}
		return false;
	}
}
