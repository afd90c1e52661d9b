/*
 * Integer status codes returned to the calling platform when a payment finishes; SUCC, FAILED and
 * UNKNOWN are the documented outcomes.
 */
package com.raltator.whlib.data;

/**
 * 支付完成后，返回支付平台状态码
 * 
 */
public class BackAppConstant {

	public static final int OUT_TIME = 102;

	public static final int BACK = 200002;
	/** 代表支付成功 */
	public static final int SUCC = 100000;
	/** 代表支付失败 */
	public static final int FAILED = 200004;
	/** 代表支付结果未知 */
	public static final int UNKNOWN = 200000;
}
