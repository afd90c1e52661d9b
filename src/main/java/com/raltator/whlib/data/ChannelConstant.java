package com.raltator.whlib.data;

/**
 * 微博支付渠道，由服务器定义
 * 
 */
public class ChannelConstant {

	/** 余额 */
	public static final String BALANCE = "BALANCE";
	/**
	 * 信用卡
	 */
	public static final String CREDIT = "CREDIT";
	/**
	 * 快捷支付
	 */
	public static final String KUAIJIE = "KUAIJIE";
	/**
	 * 绑卡快捷
	 */
	public static final String BINDED_KUAI_JIE = "BINDEDKUAIJIE";
	/**
	 * 手机卡
	 */
	public static final String MOBILE_CARD = "MOBILE_CARD";
	/**
	 * 银联支付
	 */
	public static final String UNION_PAY = "UNIONPAY";
	/**
	 * 手机银行支付
	 */
	public static final String SHOU_JI_YING_HANG = "SHOUJIYINHANG";
	/**
	 * 直接新增银行卡
	 */
	public static final String EXPRESSTYPE_DIRECT = "DIRECT";
	/**
	 * 银联+支付
	 */
	public static final String EXPRESSTYPE_UNIONE_XP = "UNIONEXP";
	/**
	 * POS卡
	 */
	public static final String POS_CARD = "POSCARD";

	/**
	 * 其它,其中包含了币种
	 */
	public static final String OTHER = "OTHER";

}
