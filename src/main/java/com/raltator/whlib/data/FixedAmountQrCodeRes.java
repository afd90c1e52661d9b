package com.raltator.whlib.data;

/**
 * 获取定额付款账号二维码响应对象
 * 
 */
public class FixedAmountQrCodeRes extends BaseResult {
	
	private static final long serialVersionUID = -3835376670048113325L;
	
	private FixedAmountQrCodeRes$Body body;

	public FixedAmountQrCodeRes$Body getBody() {
		// Builds a new empty body on each call when none is set; it is not stored, so changes to
		// it are lost.
		return body == null ? new FixedAmountQrCodeRes$Body() : body;
	}

	public void setBody(FixedAmountQrCodeRes$Body body) {
		this.body = body;
	}
}
