/*
 * Holds a payment response whose data sits in a nested Body of string fields. The outer object
 * only stores and returns that Body. Each Body getter turns an unset field into an empty string,
 * so callers can read any field of a present body without null checks.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class LklPayRes extends BaseResult{
	private static final long serialVersionUID = 8078166394909521683L;

	/**
	 * Returned by getBody exactly as stored, with no default, so it is null until setBody is
	 * called and callers must check it before reading fields. PayCreditRes.getBody behaves
	 * differently.
	 */
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * Implements Serializable because the outer result holds it as a field; Java serialization of
	 * an outer object with a non-null body would fail if this type were not serializable.
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = -2462457799127489541L;
		
		private String action;
		private String amount;
		private String bussinessId;
		private String desc;
		private String expriredtime;
		private String mac;
		private String macType;
		private String merId;
		private String merPswd;
		private String minCode;
		private String orderId;
		private String productName;
		/**
		 * randnum and random are two separate fields with separate accessors; setting one never
		 * changes the other.
		 */
		private String randnum;
		private String random;
		private String redirectURL;
		private String time;
		private String ver;
		/**
		 * Every Body getter maps null to "", so an empty result can mean either never set or set
		 * to an empty string, and the getters cannot tell the two apart.
		 */
		public String getAction() {
			return  action == null? "" : action;
		}
		public String getAmount() {
			return  amount == null? "" : amount;
		}
		public String getBussinessId() {
			return  bussinessId == null? "" : bussinessId;
		}
		public String getDesc() {
			return  desc == null? "" : desc;
		}
		public String getExpriredtime() {
			return  expriredtime == null? "" : expriredtime;
		}
		public String getMac() {
			return  mac == null? "" : mac;
		}
		public String getMacType() {
			return  macType == null? "" : macType;
		}
		public String getMerId() {
			return  merId == null? "" : merId;
		}
		public String getMerPswd() {
			return  merPswd == null? "" : merPswd;
		}
		public String getMinCode() {
			return  minCode == null? "" : minCode;
		}
		public String getOrderId() {
			return  orderId == null? "" : orderId;
		}
		public String getProductName() {
			return  productName == null? "" : productName;
		}
		public String getRandnum() {
			return  randnum == null? "" : randnum;
		}
		public String getRandom() {
			return  random == null? "" : random;
		}
		public String getRedirectURL() {
			return  redirectURL == null? "" : redirectURL;
		}
		public String getTime() {
			return  time == null? "" : time;
		}
		public String getVer() {
			return  ver == null? "" : ver;
		}
		/**
		 * Setters store the argument unchanged, null included, and the matching getter then
		 * reports null as "".
		 */
		public void setAction(String action) {
			this.action = action;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public void setBussinessId(String bussinessId) {
			this.bussinessId = bussinessId;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setExpriredtime(String expriredtime) {
			this.expriredtime = expriredtime;
		}
		public void setMac(String mac) {
			this.mac = mac;
		}
		public void setMacType(String macType) {
			this.macType = macType;
		}
		public void setMerId(String merId) {
			this.merId = merId;
		}
		public void setMerPswd(String merPswd) {
			this.merPswd = merPswd;
		}
		public void setMinCode(String minCode) {
			this.minCode = minCode;
		}
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		public void setRandnum(String randnum) {
			this.randnum = randnum;
		}
		public void setRandom(String random) {
			this.random = random;
		}
		public void setRedirectURL(String redirectURL) {
			this.redirectURL = redirectURL;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public void setVer(String ver) {
			this.ver = ver;
		}
		
	}

}
