/*
 * Carries the payment-quota response as a Body of string fields, reached through the public body
 * field alongside whatever BaseResult holds. Body's setters store values as given, including null,
 * and each getter turns a null field into an empty string, so reading Body never yields null,
 * though the body field itself is not created here and can be null.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/** 获取支付限额信息 */
public class GetPayQuotaInfoRes extends BaseResult {

	/** 获取支付限额信息 Response.Body */
	public static class Body implements Serializable {
		
		/** 序列化ID */
		private static final long serialVersionUID = 212495816371476955L;
		
		/**
		 * 认证情况：不传或0: 无需实名认证 1或者2:需要实名认证
		 */
		private String certified;
		
		/**
		 * 单笔支付费用 （单位：元）
		 */
		private String fee;
		
		/**
		 * 费用提示地址
		 */
		private String feePromptUrl;
		
		/**
		 * 是否有限额
		 */
		private String hasLimit;
		
		/**
		 * 会员状态
		 */
		private String memberStatus;
		
		/**
		 * 订单金额 （单位：元）
		 */
		private String orderAmount;
		
		/**
		 * 本月剩余支付额度（单位：元）
		 */
		private String quotaLeftPerMonth;
		
		/**
		 * 支付单笔限额 （单位：元）
		 */
		private String singleMax;
		
		/**
		 * 本日剩余交易次数
		 */
		private String timesLeftPerDay;
		
		/**
		 * 本月最大支付额度 （单位：元）
		 */
		private String totalMoney;

		/**
		 * A missing value reads as "", which by the field's rule means the same as "0": no
		 * real-name verification is needed, while "1" or "2" require it.
		 */
		public String getCertified() { return certified == null ? "" : certified; }
		
		/**
		 * Amounts in this class are yuan kept as text, so callers must parse them and handle ""
		 * for an absent value.
		 */
		public String getFee() { return fee == null ? "" : fee; }
		
		public String getFeePromptUrl() { return feePromptUrl == null ? "" : feePromptUrl; }
		
		public String getHasLimit() { return hasLimit == null ? "" : hasLimit; }
		
		public String getMemberStatus() { return memberStatus == null ? "" : memberStatus; }
		
		public String getOrderAmount() { return orderAmount == null ? "" : orderAmount; }
		
		public String getQuotaLeftPerMonth() { return quotaLeftPerMonth == null ? "" : quotaLeftPerMonth; }
		
		public String getSingleMax() { return singleMax == null ? "" : singleMax; }
		
		public String getTimesLeftPerDay() { return timesLeftPerDay == null ? "" : timesLeftPerDay; }
		
		public String getTotalMoney() { return totalMoney == null ? "" : totalMoney; }
		
		public void setCertified(String certified) { this.certified = certified; }
		
		public void setFee(String fee) { this.fee = fee; }
		
		public void setFeePromptUrl(String feePromptUrl) { this.feePromptUrl = feePromptUrl; }
		
		public void setHasLimit(String hasLimit) { this.hasLimit = hasLimit; }
		
		public void setMemberStatus(String memberStatus) { this.memberStatus = memberStatus; }
		
		public void setOrderAmount(String orderAmount) { this.orderAmount = orderAmount; }
		
		public void setQuotaLeftPerMonth(String quotaLeftPerMonth) { this.quotaLeftPerMonth = quotaLeftPerMonth; }
		
		public void setSingleMax(String singleMax) { this.singleMax = singleMax;	}
		
		public void setTimesLeftPerDay(String timesLeftPerDay) { this.timesLeftPerDay = timesLeftPerDay; }
		
		public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
	}
	
	/** 序列化ID */
	private static final long serialVersionUID = -3283562805971933353L;

	/**
	 * Unlike GetSignRes, no default Body is made here, so check for null before calling its
	 * getters.
	 */
	public Body body;
	
}
