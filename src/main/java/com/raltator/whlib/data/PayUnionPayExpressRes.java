/*
 * Carries the response to a check on whether a card needs extra details before a withdrawal. Its
 * getBody never returns null, and every body getter maps null to "".
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 提现为银联提现 查询该卡是否需要补录资料接口的请求数据封装
 */
public class PayUnionPayExpressRes extends BaseResult{
	private static final long serialVersionUID = 7237818192283923981L;

	private Body body;

	/**
	 * An unset body yields a new Body on each call that is never stored. Example:
	 * getBody().setSuccess("1") followed by getBody().getSuccess() returns "" until setBody stores
	 * a body.
	 */
	public Body getBody() {
		return  body == null? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable{

		private static final long serialVersionUID = -2374742756688828831L;
		private String returnUrl;
		private String needValidSecurityProduct;
		/**
		 * success is a String, so an absent value reads as "" and checks must compare text.
		 */
		private String success;
		private String successMsg;
		

		public String getReturnUrl() {
			return  returnUrl == null? "" : returnUrl;
		}
		
		public String getNeedValidSecurityProduct() {
			return  needValidSecurityProduct == null? "" : needValidSecurityProduct;
		}
		
		public String getSuccess() {
			return  success == null? "" : success;
		}
		
		public String getSuccessMsg() {
			return  successMsg == null? "" : successMsg;
		}
		
		public void setReturnUrl(String returnUrl) {
			this.returnUrl = returnUrl;
		}
		
		public void setNeedValidSecurityProduct(String needValidSecurityProduct) {
			this.needValidSecurityProduct = needValidSecurityProduct;
		}
		
		public void setSuccess(String success) {
			this.success = success;
		}
		
		public void setSuccessMsg(String successMsg) {
			this.successMsg = successMsg;
		}
		
	}
	
}
