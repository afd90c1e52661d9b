/*
 * Static checks for payment-form input: amounts, card numbers, CVV, phone, SMS and ID numbers,
 * names, emails and passwords. Most of them return false for null or empty input before matching.
 * checkSetPayPassword combines length, allowed-character and character-class checks, using the
 * contains helpers, into a localized error string or the literal "true". checkName, checkValidCode
 * and checkValidDate test only the length, not the content.
 */
package com.raltator.whlib.tools;

import android.content.Context;

import com.raltator.android.app.R;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class FormatVerify {
	
	public static boolean checkAmount(String number) {
		if (number != null && !"".equals(number)) {
			// Digits with an optional one- or two-digit fraction: "12", "12.5" and "12.50" pass;
			// "12.", ".5" and "12.345" fail.
			Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$");
			return pattern.matcher(number).matches();
		} else {
			return false;
		}

	}

	public static boolean checkContainCapital(String name) {
		if (name != null && !"".equals(name)) {
			Pattern pattern = Pattern.compile("[A-Z]+");
			// find accepts an uppercase ASCII letter anywhere in the string; the two helpers below
			// work the same way for digits and lowercase letters.
			return pattern.matcher(name).find();
		} else {
			return false;
		}
	}

	public static boolean checkContainNum(String name) {
		if (name != null && !"".equals(name)) {
			Pattern pattern = Pattern.compile("[0-9]+");
			return pattern.matcher(name).find();
		} else {
			return false;
		}
	}

	public static boolean checkCvv(String cvv) {
		if (cvv != null && !"".equals(cvv)) {
			// Exactly three digits: "123" passes, "12" and "1234" fail.
			Pattern pattern = Pattern.compile("^([0-9]{3})$");
			return pattern.matcher(cvv).matches();
		} else {
			return false;
		}
	}

	public static Boolean checkEmail(String email) {
		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		return pattern.matcher(email).matches();
	}

	public static boolean checkLowerCase(String name) {
		if (name != null && !"".equals(name)) {
			Pattern pattern = Pattern.compile("[a-z]+");
			return pattern.matcher(name).find();
		} else {
			return false;
		}
	}

	public static boolean checkName(String name) {
		// Length is counted in UTF-16 chars: 2 to 6 inclusive passes, whatever the characters are.
		if (name == null || name.length() < 2 || name.length() > 6) {
			return false;
		}
		return true;
	}


	public static boolean checkSmsCode(String smsCode) {
		if (smsCode != null && !"".equals(smsCode)) {
			// With matches, the whole string must be 6 to 8 ASCII digits.
			Pattern pattern = Pattern.compile("^\\d{6,8}");
			return pattern.matcher(smsCode).matches();
		} else {
			return false;
		}
	}

	public static boolean checkSpecialCase(String name) {
		if (name != null && !"".equals(name)) {
			// Any one listed symbol makes this true; the set includes '_' and '-' but not spaces.
			Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\"\\[\\].\\\\<>/\\-_?~]+");
			return pattern.matcher(name).find();
		} else {
			return false;
		}
	}

	public static boolean checkValidCode(String code) {
		// Only length is tested, 4 to 10 chars; checkValidDate applies the same bounds, so "abcd"
		// passes there too.
		if (code == null || code.length() < 4 || code.length() > 10) {
			return false;
		}
		return true;
	}

	public static boolean checkValidDate(String dateStr) {
		if (dateStr == null || dateStr.length() < 4 || dateStr.length() > 10) {
			return false;
		}
		return true;
	}

	public static boolean checkiDentityCard(String idNum) {
		// Accepts 15 digits, 18 digits, or 17 digits followed by X or x; null input throws.
		String regulation = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
		return Pattern.compile(regulation).matcher(idNum).matches();
	}
	
	/**
	 * 判断是否只包含字母、数字和汉字
	 * @param content content
	 * @return boolean
	 */
	public static boolean format(String content){
		// ASCII letters, digits and CJK ideographs only; "" fails because of the +, and null
		// throws.
		return Pattern.matches("[a-zA-Z0-9\\u4e00-\\u9fa5]+", content); 
	}
	

	/**
	 * 检测手机号
	 * @param phone phone
	 * @return boolean
	 */
    public static boolean checkPhone(String phone) {
        if (phone == null || "".equals(phone)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9]*$");
        boolean valid = false;
        // Exactly 11 digits starting with '1', so "12345678901" passes. The empty check above
        // keeps charAt(0) from throwing.
        if (phone.charAt(0) == '1' && pattern.matcher(phone).matches()
                && phone.length() == 11) {
            valid = true;
        }
        return valid;
    }

	/**
	 * 银行卡号校验：8到32位数字或短横线，最多一个短横线
	 * @param bankNum bankNum
	 * @return boolean
	 */
    public static boolean checkBankNum(String bankNum){
    	boolean success = bankNum != null;
    	if(success){
    		// The first pattern bounds the length at 8 to 32 and the alphabet; the second limits
    		// dashes to one. So "1234-5678" passes and "12-34-5678" fails.
    		Pattern pattern = Pattern.compile("^[0-9\\-]{8,32}$");
        	success = pattern.matcher(bankNum).matches();
    	}
    	if(success){
    		Pattern pattern = Pattern.compile("^[0-9]*(\\-)?[0-9]*$");
    		success = pattern.matcher(bankNum).matches();
    	}
    	
    	return success;
    }
    
    public static boolean checkPayPassword(String password) {
        // Only emptiness is checked here; the strength rules live in checkSetPayPassword.
        return password != null && !"".equals(password);
    }
    /**
     * 设置支付密码验证
     * @param password password
     * @param context context
     * @return 验证结果
     */
    public static String checkSetPayPassword(String password ,
                                             Context context) {
        String errString = null;
        // The checks run in order (empty, under 8, over 20, disallowed character, strength) and
        // only the first failure is reported.
        if (null == password || "".equals(password)) {
            errString = context
                    .getString(R.string.lib_pay_password_empty);
        } else if (password.length() < 8) {
            errString = context
                    .getString(R.string.lib_payment_password_less_8);
        } else if (password.length() > 20) {
            // 20位判断
            errString = context
                    .getString(R.string.lib_payment_password_exceed_20);
        } else if (!Pattern
                .compile(
                        "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\"\\[\\].\\\\<>/\\-_?~]+$")
                .matcher(password).matches())
        {
            errString = context
                    .getString(R.string.lib_payment_password_rule_note);
        } else {
            // 校验密码的强度，四种字符中至少两种
            int kindOf = 0;
            if (checkContainCapital(password)) {
                kindOf++;
            }
            if (checkContainNum(password)) {
                kindOf++;
            }
            if (checkLowerCase(password)) {
                kindOf++;
            }
            if (checkSpecialCase(password)) {
                kindOf++;
            }
            if (kindOf < 2) {
                errString = context
                        .getString(R.string.lib_payment_password_easey);
            } else {
                // Success shares the return slot with the error messages, so callers must compare
                // the result with "true".
                errString = "true";
            }
        }
        return errString;
    }

}
