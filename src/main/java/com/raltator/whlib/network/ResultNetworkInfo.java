package com.raltator.whlib.network;

/**
 * Server result codes carried in head.code; each constant pairs the code with a readable name.
 */
public enum ResultNetworkInfo {
	/**
	 * The activities treat only RESULT_SUCCESS specially. Any other code shows head's msg.
	 */
	RESULT_SUCCESS(0, "成功"),
	SKIP_TIME_OVER(1001, "免密次数已用完"),
	CARD_INFO_ERR(1002, "卡信息错误"),
	SESSION_TIMEOUT(1003, "会话超时");

	private int value; // 结果码
	private String name; // 结果名称

	private ResultNetworkInfo(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}
}
