package com.raltator.whlib.data;

/**
 * Payment parameters; which fields apply depends on type, matching the PayTypeConstant values in
 * the field comments.
 */
public class PayInfo extends BaseResult {

	private static final long serialVersionUID = 8716099653368912001L;

	/**
	 * 支付参数分享
	 * ---------------------------------------------------------------------------
	 * 其它共有参数
	 * */
	public String token;
	public String uid; // 启动参数 r_uid
	/**
	 * Holds one of the PayTypeConstant values, for example 2 or 3.
	 */
	public int type;
	public String aMinVer;

	/**
	 * 付款方式：MER_PAY = 2, MER_PAY_APP = 3;
	 */
	public String amount;
	
	/**
	 * 红包交易付款方式：MER_PAY_APP = 3; 
	 */
	public String appToken;
	public String nickname; // 昵称

	/**
	 *红包谈判: MER_PAY_APP = 3; 
	 */
	public String orderAmount; // 金额
	public String signMsg; // 签名字段
	public String payeeMemberId; // 微博id

	/**
	 *商品详情: MER_PAY_APP = 3; 
	 */
	public String bizId;
	public String productName;
	public String fee;

	public String merchantName;// 商户名称
}
