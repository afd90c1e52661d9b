package com.raltator.whlib.data;

/**
 * 微博认证类型（wbVerifiedType 的取值）
 */
public enum WBVerifiendType {
	NO_V(0), // 未认证
	BLUE_V(1), // 蓝 V
	RED_V(2), // 红 V
	YELLOW_V(3); // 黄 V

	/**
	 * Compare wire values with getType(). Reordering the constants changes ordinal() but not
	 * getType().
	 */
	private int type;

	WBVerifiendType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
