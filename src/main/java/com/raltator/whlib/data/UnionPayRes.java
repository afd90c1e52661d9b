/*
 * Response whose Body carries four strings: bussinessId, payData, spId and sysProvide.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class UnionPayRes extends BaseResult {

	private static final long serialVersionUID = -5157750193272054131L;
	/**
	 * Public; null when never assigned.
	 */
	public Body body;

	public static class Body implements Serializable {
		
		private static final long serialVersionUID = -2570089529533875051L;
		private String bussinessId;
		private String payData;
		private String spId;
		private String sysProvide;
		
		/**
		 * Unlike the other response bodies here, these getters return the raw field, so each can
		 * return null and callers must check before use.
		 */
		public String getBussinessId() {
			return bussinessId;
		}
		public String getPayData() {
			return payData;
		}
		public String getSpId() {
			return spId;
		}
		public String getSysProvide() {
			return sysProvide;
		}
		public void setBussinessId(String bussinessId) {
			this.bussinessId = bussinessId;
		}
		public void setPayData(String payData) {
			this.payData = payData;
		}
		public void setSpId(String spId) {
			this.spId = spId;
		}
		public void setSysProvide(String sysProvide) {
			this.sysProvide = sysProvide;
		}
	}
}
