package com.raltator.whlib.data;

/**
 * 渠道
 * 
 */
public class ChannelRes extends BaseResult {

	private static final long serialVersionUID = 3423159018665630251L;

	/**
	 * Left null unless assigned; check it before reading its fields.
	 */
	public ChannelRes$Body body;

}
