/*
 * Response model for a deposit step. The public body carries the deposit amount, business id,
 * chosen channel and pay mode, the result flag and message, the mobile check data, and url, token
 * and type for jumps. Every String getter maps null to "". The int fields are 0 when unset.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 充值响应
 * 
 */
public class DepositRes extends BaseResult {

	private static final long serialVersionUID = -1823080225389376835L;

	public Body body;

	/**
	 * body
	 * 
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = -802532937968646944L;

		private String depositAmount;
		private String bussinessId;
		private String channelCode;
		private String payModeCode;
		private int skipPayPassType;
		/** 储值第一步时返回 */
		private String bindedMobile;
		/** 需验证独立密码 0-否 1-是 */
		public int needValidSecurityProduct;
		private String securityProduct;
		private String url;
		private String token;
		private String type; // 跳转类型 <!--
		// 跳转类型：目前有(BINDKUAIJIE,UNIONEXP_XP,UNIONEXP_NOXP)-->

		private String success;// 是否成功
		private String successMsg;// 成功不成功的描述

		/**
		 * The field comment says this is filled only on the first deposit step, so other steps
		 * read it as "".
		 */
		public String getBindedMobile() {
			return bindedMobile == null ? "" : bindedMobile;
		}

		public String getBussinessId() {
			return bussinessId == null ? "" : bussinessId;
		}

		public String getChannelCode() {
			return channelCode == null ? "" : channelCode;
		}

		public String getDepositAmount() {
			return depositAmount == null ? "" : depositAmount;
		}

		public String getPayModeCode() {
			return payModeCode == null ? "" : payModeCode;
		}

		public String getSecurityProduct() {
			return securityProduct == null ? "" : securityProduct;
		}

		public int getSkipPayPassType() {
			return skipPayPassType;
		}

		/**
		 * Returns the raw flag, with "" when absent. Unlike CheckOrderRes, no 0/1 values are
		 * documented for this field.
		 */
		public String getSuccess() {
			return success == null ? "" : success;
		}

		public String getSuccessMsg() {
			return successMsg == null ? "" : successMsg;
		}

		public String getToken() {
			return token == null ? "" : token;
		}

		/**
		 * An absent type reads as "", which matches none of the jump types listed on the field.
		 */
		public String getType() {
			return type == null ? "" : type;
		}

		/**
		 * Like token and type, this reads as "" when missing, so test with isEmpty() rather than
		 * against null.
		 */
		public String getUrl() {
			return url == null ? "" : url;
		}

		public void setBindedMobile(String bindedMobile) {
			this.bindedMobile = bindedMobile;
		}

		public void setBussinessId(String bussinessId) {
			this.bussinessId = bussinessId;
		}

		public void setChannelCode(String channelCode) {
			this.channelCode = channelCode;
		}

		public void setDepositAmount(String depositAmount) {
			this.depositAmount = depositAmount;
		}

		public void setPayModeCode(String payModeCode) {
			this.payModeCode = payModeCode;
		}

		public void setSecurityProduct(String securityProduct) {
			this.securityProduct = securityProduct;
		}

		public void setSkipPayPassType(int skipPayPassType) {
			this.skipPayPassType = skipPayPassType;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public void setSuccessMsg(String successMsg) {
			this.successMsg = successMsg;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}
}
