package com.raltator.whlib.data;

/**
 * 绑定手机
 * 
 */
public class BindingPhoneRes extends BaseResult {

	private static final long serialVersionUID = 8984499754969788443L;

	/**
	 * Left null unless assigned; check it before reading its fields.
	 */
	public BindingPhoneRes$Body body;

}
