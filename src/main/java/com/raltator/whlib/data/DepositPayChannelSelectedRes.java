package com.raltator.whlib.data;

/**
 * 充值支付响应
 * 
 */
public class DepositPayChannelSelectedRes extends BaseResult {

	private static final long serialVersionUID = 503902407025883046L;

	/**
	 * Left null unless assigned; check it before reading its fields.
	 */
	public DepositPayChannelSelectedRes$Body body;

}
