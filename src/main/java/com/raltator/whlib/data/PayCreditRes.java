/*
 * Wraps the response body for credit card payment and withdrawal: a return URL, two int codes and
 * a message. Its getBody never returns null.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 信用卡支付和提现接口的请求数据封装
 */
public class PayCreditRes extends BaseResult {
	private static final long serialVersionUID = 5378735665857206800L;

	private Body body;

	/**
	 * When no body is set, this returns a fresh Body on each call without storing it, so values
	 * set on that object are lost. Example: on an unset wrapper, getBody().setSuccess(1) followed
	 * by getBody().getSuccess() gives 0 until setBody stores a body.
	 */
	public Body getBody() {
		return  body == null? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		
		private static final long serialVersionUID = -5139685803018550200L;
		private String returnUrl;
		/**
		 * The int fields default to 0 when absent, so a missing success reads the same as an
		 * explicit 0.
		 */
		private int skipPayPassType;
		private int success;
		private String successMsg;
		
		public String getReturnUrl() {
			return  returnUrl == null? "" : returnUrl;
		}
		public int getSkipPayPassType() {
			return skipPayPassType;
		}
		public int getSuccess() {
			return success;
		}
		public String getSuccessMsg() {
			return  successMsg == null? "" : successMsg;
		}
		public void setReturnUrl(String returnUrl) {
			this.returnUrl = returnUrl;
		}
		public void setSkipPayPassType(int skipPayPassType) {
			this.skipPayPassType = skipPayPassType;
		}
		public void setSuccess(int success) {
			this.success = success;
		}
		public void setSuccessMsg(String successMsg) {
			this.successMsg = successMsg;
		}
		
	}
	
}
