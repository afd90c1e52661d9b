package com.raltator.whlib.data;

/**
 * 验证支付状态
 * 
 */
public class CheckMemberStatusRes extends BaseResult {

	private static final long serialVersionUID = 127840940787348611L;

	/**
	 * Left null unless assigned; check it before reading its fields.
	 */
	public CheckMemberStatusRes$Body body;

}
