package com.raltator.whlib.data;

/**
 * 充值响应
 * 
 */
public class DepositRes extends BaseResult {

	private static final long serialVersionUID = -1823080225389376835L;

	/**
	 * Left null unless assigned; check it before reading its fields.
	 */
	public DepositRes$Body body;

}
