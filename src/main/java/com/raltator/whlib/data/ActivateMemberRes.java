package com.raltator.whlib.data;

/**
 * 开通支付账户接口
 * 
 */
public class ActivateMemberRes extends BaseResult {

	/**
	 * Left null unless assigned; check it before reading its fields.
	 */
	private static final long serialVersionUID = -5031486297926747473L;

	/**
	 * Left null unless assigned; check it before reading its fields.
	 */
	public ActivateMemberRes$Body body;

}
