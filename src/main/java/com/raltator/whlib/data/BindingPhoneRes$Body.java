package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * body
 * 
 */
public class BindingPhoneRes$Body implements Serializable {

	private static final long serialVersionUID = -3522220223524338046L;

	/**
	 * Public primitive, so it reads 0 unless the response sets it.
	 */
	public int mobileBindedByOther;
	private String maskMobile;// 掩码手机号

	public String getMaskMobile() {
		// Empty string instead of null.
		return maskMobile == null ? "" : maskMobile;
	}

	public void setMaskMobile(String maskMobile) {
		this.maskMobile = maskMobile;
	}

}
