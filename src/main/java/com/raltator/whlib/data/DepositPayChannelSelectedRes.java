/*
 * Response model for choosing a deposit channel. The public body names the chosen channel and pay
 * mode and carries the quota limits. For mobile card deposits it also holds a list of card
 * channels, each offering fixed amounts. Amounts and quotas are kept as strings, and every String
 * getter replaces null with a default.
 */
package com.raltator.whlib.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值支付响应
 * 
 */
public class DepositPayChannelSelectedRes extends BaseResult {

	private static final long serialVersionUID = 503902407025883046L;

	public Body body;

	/**
	 * body
	 * 
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = 7790205047889408829L;

		private String channelCode;// 微博支付渠道编号
		private String channelName;// 微博支付渠道名称
		private String payModeCode;// 微博支付渠道类别
		private String payModeName;
		/**
		 * This public list has no null guard, unlike the string fields, so check it for null
		 * before iterating.
		 */
		public ArrayList<MobileCardChannel> mobileCardChannelList;

		private String memberName; // 会员名
		private String quota; // 该用户已提现的总额度 如果为VIP则该字段返回9999999
		private String minQuota; // 限额 ；0.00
		private String quotaInfo; // 限额

		public String getChannelCode() {
			return channelCode == null ? "" : channelCode;
		}

		public String getChannelName() {
			return channelName == null ? "" : channelName;
		}

		public String getMemberName() {
			return memberName == null ? "" : memberName;
		}

		public String getMinQuota() {
			// Defaults to "0.00" when absent, so parsing a missing value as a number still gives
			// zero.
			return minQuota == null ? "0.00" : minQuota;
		}

		public String getPayModeCode() {
			return payModeCode == null ? "" : payModeCode;
		}

		public String getPayModeName() {
			return payModeName == null ? "" : payModeName;
		}

		public String getQuota() {
			// Defaults to "9999999", the value the field comment gives for VIP users. A missing
			// quota therefore cannot be told apart from that VIP value.
			return quota == null ? "9999999" : quota;
		}

		public String getQuotaInfo() {
			return quotaInfo == null ? "" : quotaInfo;
		}

		public void setChannelCode(String channelCode) {
			this.channelCode = channelCode;
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
		}

		public void setMemberName(String memberName) {
			this.memberName = memberName;
		}

		public void setMinQuota(String minQuota) {
			this.minQuota = minQuota;
		}

		public void setPayModeCode(String payModeCode) {
			this.payModeCode = payModeCode;
		}

		public void setPayModeName(String payModeName) {
			this.payModeName = payModeName;
		}

		public void setQuota(String quota) {
			this.quota = quota;
		}

		public void setQuotaInfo(String quotaInfo) {
			this.quotaInfo = quotaInfo;
		}

	}

	/**
	 * 手机卡渠道列表
	 * 
	 */
	public static class MobileCardChannel implements
			Serializable {

		private static final long serialVersionUID = 1727724579005201802L;

		private String cardChannelCode;// 卡渠道编号
		private String cardChannelName;// 卡渠道名称

		/**
		 * <!-- String 点卡金额的List, 避免出现double值存在精度等问题, 这里采用String -->
		 * <cardAmountList> <item>50</item> <item>100</item> </cardAmountList>
		 */
		public ArrayList<String> cardAmountList;

		/**
		 * Code and name both map null to "", so a card channel can be displayed without null
		 * checks.
		 */
		public String getCardChannelCode() {
			return cardChannelCode == null ? "" : cardChannelCode;
		}

		public String getCardChannelName() {
			return cardChannelName == null ? "" : cardChannelName;
		}

		public void setCardChannelCode(String cardChannelCode) {
			this.cardChannelCode = cardChannelCode;
		}

		public void setCardChannelName(String cardChannelName) {
			this.cardChannelName = cardChannelName;
		}

	}
}
