/*
 * Response model for binding a phone. It is a BaseResult subclass whose public body holds a masked
 * mobile number, read as "" when absent, and a public int mobileBindedByOther, which is 0 when
 * unset.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 绑定手机
 * 
 */
public class BindingPhoneRes extends BaseResult {

	private static final long serialVersionUID = 8984499754969788443L;

	public Body body;

	/**
	 * body
	 * 
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = -3522220223524338046L;

		public int mobileBindedByOther;
		private String maskMobile;// 掩码手机号

		public String getMaskMobile() {
			return maskMobile == null ? "" : maskMobile;
		}

		public void setMaskMobile(String maskMobile) {
			this.maskMobile = maskMobile;
		}

	}
}
