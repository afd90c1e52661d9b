/*
 * Response model for the channel query. It is a BaseResult subclass whose public body lists pay
 * channels next to the member's mobile binding, certification, identity and skip-password state.
 * Body only stores data. Its getters return fields as stored, except memberName and
 * skipPayPassQuote, which map null to "".
 */
package com.raltator.whlib.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 渠道
 * 
 */
public class ChannelRes extends BaseResult {

	private static final long serialVersionUID = 3423159018665630251L;

	/**
	 * This field is public and has no null guard, so callers must check it before reading body
	 * fields.
	 */
	public Body body;

	/**
	 * body
	 * 
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = 8949384382250947824L;

		private String bindedMobilePhoneNo;// 已提供的绑定手机号
		private String mobileBinded;// 0 未绑定 1 已绑定
		private String certified;// 0 未认证 1 已认证
		private String trueName;// 真实姓名
		private String shenFenZheng;// 身份证
		/**
		 * Public int that stays 0 unless set; CheckMemberStatusRes.Body holds memberStatus as a
		 * String, so convert when copying.
		 */
		public int memberStatus;
		private String wbNickName;// 微博昵称
		private String memberName;// 会员名
		private int skipPayPassType; // 0：不免密， 其他：免密
		private String skipPayPassQuote; // 剩余免密额度，如果可免密，必出，展示给用户用的

		/**
		 * Public list with no null guard. Its type matches the parameter of
		 * AddDirectCardInfo.getInfo, which accepts null and reads only the KUAIJIE entries.
		 */
		public ArrayList<PayChannel> payChannelList; // 支付渠道列表

		/**
		 * Its type is the nested class of PayChannelSelectedRes, so both responses carry the same
		 * success-page structure.
		 */
		private PayChannelSelectedRes.SuccessPageInfo successPageInfo; // 成功页面信息

		/**
		 * Unlike getMemberName, this getter and those for mobileBinded, certified, trueName,
		 * shenFenZheng and wbNickName pass null through. Compare with "1".equals(value) rather
		 * than value.equals("1").
		 */
		public String getBindedMobilePhoneNo() {
			return bindedMobilePhoneNo;
		}

		public String getCertified() {
			return certified;
		}

		public String getMemberName() {
			return memberName == null ? "" : memberName;
		}

		public String getMobileBinded() {
			return mobileBinded;
		}

		public String getShenFenZheng() {
			return shenFenZheng;
		}

		/**
		 * Null maps to "", so a missing quote shows as blank text and never as "null".
		 */
		public String getSkipPayPassQuote() {
			return skipPayPassQuote == null ? "" : skipPayPassQuote;
		}

		/**
		 * An absent field also reads as 0, the value the field comment uses for no skip-password.
		 */
		public int getSkipPayPassType() {
			return skipPayPassType;
		}

		public PayChannelSelectedRes.SuccessPageInfo getSuccessPageInfo() {
			return successPageInfo;
		}

		public String getTrueName() {
			return trueName;
		}

		public String getWbNickName() {
			return wbNickName;
		}

		public void setBindedMobilePhoneNo(String bindedMobilePhoneNo) {
			this.bindedMobilePhoneNo = bindedMobilePhoneNo;
		}

		public void setCertified(String certified) {
			this.certified = certified;
		}

		public void setMemberName(String memberName) {
			this.memberName = memberName;
		}

		public void setMobileBinded(String mobileBinded) {
			this.mobileBinded = mobileBinded;
		}

		public void setShenFenZheng(String shenFenZheng) {
			this.shenFenZheng = shenFenZheng;
		}

		public void setSkipPayPassQuote(String skipPayPassQuote) {
			this.skipPayPassQuote = skipPayPassQuote;
		}

		public void setSkipPayPassType(int skipPayPassType) {
			this.skipPayPassType = skipPayPassType;
		}

		public void setSuccessPageInfo(
				PayChannelSelectedRes.SuccessPageInfo successPageInfo) {
			this.successPageInfo = successPageInfo;
		}

		public void setTrueName(String trueName) {
			this.trueName = trueName;
		}

		public void setWbNickName(String wbNickName) {
			this.wbNickName = wbNickName;
		}
	}
}
