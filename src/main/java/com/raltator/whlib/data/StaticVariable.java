/*
 * Process-wide constants and mutable statics: request codes for login, SMS code, wallet opening
 * and pay-password steps, plus a login flag and two token and uid pairs.
 */
package com.raltator.whlib.data;

public class StaticVariable 
{
	public static final String SKIP_PAY_PASS_TYPE = "skip_pay_pass_type";
	public static final int REQUEST_CODE_SINA       = 32973;// 新浪登录
	public static final int REQUEST_CODE_LOGIN      = 6000;//登录
	public static final int REQUEST_CODE_VERIFY_CODE = 6001;//短信验证码
	public static final int REQUEST_CODE_ACTIVATE   = 6002;//开通钱包
	public static final int REQUEST_CODE_SET_PAY_PASSWD = 6003;//设置支付密码
	public static final int REQUEST_CODE_SKIP_PASSWD    = 6004;//跳过支付密码

	/**
	 * Writable shared state; starts false, and the token and uid fields start null.
	 */
	public static boolean LOGIN_FALG = false;
	public static String token;
	public static String uid; //sina的uid
	public static String creditToken;
	public static String creditUid;  //blink的uid
}
