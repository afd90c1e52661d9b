/*
 * Carries a masked identity number and a masked name from a real-name response, each read as ""
 * when missing.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class RealNameRes  extends BaseResult{
	private static final long serialVersionUID = 4319241163656762274L;
	
	/**
	 * Public field with no accessor, so it is null until assigned.
	 */
	public Body body;

	public static class Body  implements Serializable {
		
		private static final long serialVersionUID = 7869596146581339537L;
		
		private String maskCertNo;
		private String maskTrueName;
		
		public String getMaskCertNo() {
			return  maskCertNo == null? "" : maskCertNo;
		}
		public String getMaskTrueName() {
			return  maskTrueName == null? "" : maskTrueName;
		}
		public void setMaskCertNo(String maskCertNo) {
			this.maskCertNo = maskCertNo;
		}
		public void setMaskTrueName(String maskTrueName) {
			this.maskTrueName = maskTrueName;
		}
		
	}
}
