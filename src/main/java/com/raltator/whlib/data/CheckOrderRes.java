package com.raltator.whlib.data;

/**
 * 查询订单状态响应
 * 
 */
public class CheckOrderRes extends BaseResult {

	private static final long serialVersionUID = -6358887931775227150L;

	private CheckOrderRes$Body body;

	public CheckOrderRes$Body getBody() {
		// Builds a new empty body on each call when none is set; it is not stored, so changes to
		// it are lost.
		return body == null ? new CheckOrderRes$Body() : body;
	}

	public void setBody(CheckOrderRes$Body body) {
		this.body = body;
	}
}
