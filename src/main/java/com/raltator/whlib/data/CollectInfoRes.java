package com.raltator.whlib.data;

/**
 * 收集信息接口
 * 
 */
public class CollectInfoRes extends BaseResult {

	private static final long serialVersionUID = 5065147070425780117L;

	/**
	 * Left null unless assigned; check it before reading its fields.
	 */
	public CollectInfoRes$Body body;

}
