/*
 * Response whose Body reports a security check: a success value, message and title as strings plus
 * a token, all read back without null.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class ValidSecurityRes extends BaseResult {

	private static final long serialVersionUID = -1444161175973637300L;
	public Body body;

	public static class Body implements Serializable {
	
		private static final long serialVersionUID = 2570963481102797561L;
		private String success;
		private String successMsg;
		private String successTitle;
		private String token;
		
		public String getSuccess() {
			return success == null ? "" : success;
		}
		public String getSuccessMsg() {
			return successMsg == null ? "" : successMsg;
		}
		public String getSuccessTitle() {
			// Unlike the other getters, an unset title falls back to the fixed text 提醒 rather than
			// an empty string; an explicitly set empty title is returned as empty.
			return successTitle == null ? "提醒" : successTitle;
		}
		public String getToken() {
			return token == null ? "" : token;
		}
		public void setSuccess(String success) {
			this.success = success;
		}
		public void setSuccessMsg(String successMsg) {
			this.successMsg = successMsg;
		}
		public void setSuccessTitle(String successTitle) {
			this.successTitle = successTitle;
		}
		public void setToken(String token) {
			this.token = token;
		}
	}
}
