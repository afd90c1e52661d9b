/*
 * Carries a quick-pay response body whose string fields, success among them, read as "" when
 * missing.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class PayKuaijieUmpRes extends BaseResult{

	private static final long serialVersionUID = 202781491564443149L;
	
	/**
	 * Public body with no getter and no default, so it is null until assigned and must be checked
	 * before use. PayCreditRes.getBody, by contrast, substitutes a new Body.
	 */
	public Body body;

	public static class Body implements Serializable {
		
		private static final long serialVersionUID = -1034351168871709509L;
		
		private String bindedMobile;
		private String needValidSecurityProduct;
		private String securityProduct;
		/**
		 * success is a String here, not the int used in PayCreditRes.Body, so checks must compare
		 * text, and a missing value reads as "" rather than 0.
		 */
		private String success;
		private String successMsg;
		
		public String getBindedMobile() {
			return  bindedMobile == null? "" : bindedMobile;
		}
		public String getNeedValidSecurityProduct() {
			return  needValidSecurityProduct == null? "" : needValidSecurityProduct;
		}
		public String getSecurityProduct() {
			return  securityProduct == null? "" : securityProduct;
		}
		public String getSuccess() {
			return  success == null? "" : success;
		}
		public String getSuccessMsg() {
			return  successMsg == null? "" : successMsg;
		}
		public void setBindedMobile(String bindedMobile) {
			this.bindedMobile = bindedMobile;
		}
		public void setNeedValidSecurityProduct(String needValidSecurityProduct) {
			this.needValidSecurityProduct = needValidSecurityProduct;
		}
		public void setSecurityProduct(String securityProduct) {
			this.securityProduct = securityProduct;
		}
		public void setSuccess(String success) {
			this.success = success;
		}
		public void setSuccessMsg(String successMsg) {
			this.successMsg = successMsg;
		}
		
	}

}
