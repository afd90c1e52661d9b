/*
 * Response model for the member status check. The public body carries member status, mobile
 * binding, certification, nickname, real name and ID number, all as strings. Every Body getter
 * maps null to a default, so none of them returns null.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 验证支付状态
 * 
 */
public class CheckMemberStatusRes extends BaseResult {

	private static final long serialVersionUID = 127840940787348611L;

	/**
	 * The body reference itself is public and not null-guarded, unlike CheckOrderRes.getBody.
	 */
	public Body body;

	/**
	 * body
	 * 
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = 4249663844518069965L;

		/** 是否需要收集信息 */
		private String memberStatus;
		/** 手机绑定状态: 0 未绑定 1 已绑定 */
		private String mobileBinded;
		/** 认证状态: 0 未认证 1 已认证 */
		private String certified;
		/** 微博昵称 */
		private String wbNickName;
		/** 真实姓名 */
		private String trueName;
		/** 身份证 */
		private String shenFenZheng;

		public String getCertified() {
			// Null gives "", which matches neither "0" nor "1", so an absent certification can be
			// told apart from an explicit "0".
			return certified == null ? "" : certified;
		}

		public String getMemberStatus() {
			// Held as a String here but as an int in ChannelRes.Body and EntryInfo; convert when
			// copying between them.
			return memberStatus == null ? "" : memberStatus;
		}

		public String getMobileBinded() {
			// Null defaults to "0", not "", so a missing field reads as not bound under the 0/1
			// convention on the field.
			return mobileBinded == null ? "0" : mobileBinded;
		}

		public String getShenFenZheng() {
			return shenFenZheng == null ? "" : shenFenZheng;
		}

		public String getTrueName() {
			return trueName == null ? "" : trueName;
		}

		public String getWbNickName() {
			return wbNickName == null ? "" : wbNickName;
		}

		public void setCertified(String certified) {
			this.certified = certified;
		}

		public void setMemberStatus(String memberStatus) {
			this.memberStatus = memberStatus;
		}

		public void setMobileBinded(String mobileBinded) {
			this.mobileBinded = mobileBinded;
		}

		public void setShenFenZheng(String shenFenZheng) {
			this.shenFenZheng = shenFenZheng;
		}

		public void setTrueName(String trueName) {
			this.trueName = trueName;
		}

		public void setWbNickName(String wbNickName) {
			this.wbNickName = wbNickName;
		}

	}
}
