/*
 * Carries the result of a real-name check combined with SMS code validation: masked number, mobile
 * and name, a binding field, and two separate result strings.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class RealNameValidSmsRes  extends BaseResult{ 
	private static final long serialVersionUID = 1660980991263461489L;
	
	/**
	 * Public field with no accessor, so it is null until assigned.
	 */
	public Body body;

	public static class Body  implements Serializable {
		
		private static final long serialVersionUID = -369722867614114522L;
		
		private String maskCertNo;
		private String maskMobile;
		private String maskTrueName;
		private String mobileBindedByOther;
		/**
		 * realNameResult and validSmsCodeResult are separate strings, so each outcome has to be
		 * read on its own.
		 */
		private String realNameResult;
		private String validSmsCodeResult;

		
		/**
		 * These getters have no null defaults, unlike those in RealNameRes.Body, so an absent
		 * masked value reads as null rather than "".
		 */
		public String getMaskCertNo() {
			return maskCertNo;
		}

		public String getMaskMobile() {
			return maskMobile;
		}

		public String getMaskTrueName() {
			return maskTrueName;
		}

		public String getMobileBindedByOther() {
			return mobileBindedByOther;
		}

		public String getRealNameResult() {
			return realNameResult;
		}

		public String getValidSmsCodeResult() {
			return validSmsCodeResult;
		}

		public void setMaskCertNo(String maskCertNo) {
			this.maskCertNo = maskCertNo;
		}

		public void setMaskMobile(String maskMobile) {
			this.maskMobile = maskMobile;
		}

		public void setMaskTrueName(String maskTrueName) {
			this.maskTrueName = maskTrueName;
		}

		public void setMobileBindedByOther(String mobileBindedByOther) {
			this.mobileBindedByOther = mobileBindedByOther;
		}

		public void setRealNameResult(String realNameResult) {
			this.realNameResult = realNameResult;
		}

		public void setValidSmsCodeResult(String validSmsCodeResult) {
			this.validSmsCodeResult = validSmsCodeResult;
		}

	}
}
