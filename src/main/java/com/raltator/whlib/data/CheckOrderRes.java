/*
 * Response model for the order status query; body stays private and is read only through an
 * accessor that never returns null.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 查询订单状态响应
 * 
 */
public class CheckOrderRes extends BaseResult {

	private static final long serialVersionUID = -6358887931775227150L;

	private Body body;

	public Body getBody() {
		// A missing body yields a fresh empty Body that is not stored. Each call then creates a
		// new one, and changes made to that instance are not kept; use setBody to attach one.
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * body
	 * 
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = -1155649963465245736L;

		private String success;// 是否成功 0失败 1成功
		private String successMsg;// 成功不成功的描述

		/**
		 * An absent flag reads as "", which matches neither documented value, 0 or 1.
		 */
		public String getSuccess() {
			return success == null ? "" : success;
		}

		public String getSuccessMsg() {
			return successMsg == null ? "" : successMsg;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public void setSuccessMsg(String successMsg) {
			this.successMsg = successMsg;
		}

	}
}
