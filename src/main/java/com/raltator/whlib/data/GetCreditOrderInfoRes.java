package com.raltator.whlib.data;

import java.io.Serializable;

/** 查詢信用支付的状态 */
public class GetCreditOrderInfoRes extends BaseResult {

	/** 查詢信用支付的状态 Response.Body */
	public static class Body implements Serializable {
		
		/** 序列化ID */
		private static final long serialVersionUID = 605564399302468856L;
		
		 /**
	     * 账户余额, 单位: 元
	     */
		private String balance;
		
		/**
	     * 是否开通微币信用支付, Y:已开通, N:未开通
	     */
		private String creditAcctEnabled;
		
		/**
	     * 微币信用支付余额, 单位:元
	     */
		private String creditBalance;
		
		/**
	     * 微币信用支付余额是否足够付款, Y:足够, N:不够
	     */
		private String creditBalanceEnough;
		
		/**
	     * 账单日, 日期格式yyyy-MM-dd
	     */
		private String dueDate;
		
		/**
	     * 授信额度, 单位: 元
	     */
		private String limit;
		
		/**
	     * 信用账户列表项名称1 比如"授信额度"
	     */
		private String line1Label;
		
		/**
	     * 信用账户列表项值1, 备注: line1Value未必是金额
	     * 比如"信用保障会员！无需信用审核", 或者"无授信额度", 这种
	     */
		private String line1Value;
		
		/**
	     * 领取信用支付套餐的入口, 仅在int_skip_paypass=N时有值。
	     */
		private String missionUrl;
		
		/** 是否开通信用支付（Y 开通 N 未开通） */
		private String skipPayPass;
		
		/**
	     * 已经使用的授信额度, 单位: 元
	     */
		private String used;
		
		/**
	     * 用户微币昵称
	     */
		private String wbNickName;

		/** 账户余额, 单位: 元 */
		public String getBalance() { return balance == null ? "" : balance; }
		
		/** 是否开通微币信用支付, Y:已开通, N:未开通 */
		public String getCreditAcctEnabled() { return creditAcctEnabled == null ? "" : creditAcctEnabled; }
		
		/** 微币信用支付余额, 单位:元 */
		public String getCreditBalance() { return creditBalance == null ? "" : creditBalance; }
		
		/** 微币信用支付余额是否足够付款, Y:足够, N:不够 */
		public String getCreditBalanceEnough() { return creditBalanceEnough == null ? "" : creditBalanceEnough; }
		
		/** 账单日, 日期格式yyyy-MM-dd */
		public String getDueDate() { return dueDate == null ? "" : dueDate; }
		
		/** 授信额度, 单位: 元 */
		public String getLimit() { return limit == null ? "" : limit; }
		
		/** 信用账户列表项名称1 比如"授信额度" */
		public String getLine1Label() { return line1Label == null ? "" : line1Label; }
		
		/** 信用账户列表项值1, 备注: line1Value未必是金额 */
		public String getLine1Value() { return line1Value == null ? "" : line1Value; }
		
		/** 领取信用支付套餐的入口, 仅在int_skip_paypass=N时有值 */
		public String getMissionUrl() { return missionUrl == null ? "" : missionUrl; }
		
		/** 是否开通信用支付（Y 开通 N 未开通） */
		public String getSkipPayPass() { return skipPayPass == null ? "" : skipPayPass; }
		
		/** 已经使用的授信额度, 单位: 元 */
		public String getUsed() { return used == null ? "" : used; }
		
		/** 用户微币昵称 */
		public String getWbNickName() { return wbNickName == null ? "" : wbNickName; }
		
		/** 设置.账户余额, 单位: 元 */
		public void setBalance(String balance) { this.balance = balance; }
		
		/** 设置.是否开通微币信用支付, Y:已开通, N:未开通 */
		public void setCreditAcctEnabled(String creditAcctEnabled) { this.creditAcctEnabled = creditAcctEnabled;	}
		
		/** 设置.微币信用支付余额, 单位:元 */
		public void setCreditBalance(String creditBalance) { this.creditBalance = creditBalance; }
		
		/** 设置.微币信用支付余额是否足够付款, Y:足够, N:不够 */
		public void setCreditBalanceEnough(String creditBalanceEnough) { this.creditBalanceEnough = creditBalanceEnough; }
		
		/** 设置.账单日, 日期格式yyyy-MM-dd */
		public void setDueDate(String dueDate) { this.dueDate = dueDate; }
		
		/** 设置.授信额度, 单位: 元 */
		public void setLimit(String limit) { this.limit = limit; }
		
		/** 设置.信用账户列表项名称1 比如"授信额度" */
		public void setLine1Label(String line1Label) { this.line1Label = line1Label; }
		
		/** 设置.信用账户列表项值1, 备注: line1Value未必是金额 */
		public void setLine1Value(String line1Value) { this.line1Value = line1Value; }
		
		/** 设置.领取信用支付套餐的入口, 仅在int_skip_paypass=N时有值 */
		public void setMissionUrl(String missionUrl) { this.missionUrl = missionUrl; }
		
		/** 设置.是否开通信用支付（Y 开通 N 未开通） */
		public void setSkipPayPass(String skipPayPass) { this.skipPayPass = skipPayPass; }
		
		/** 设置. 已经使用的授信额度, 单位: 元 */
		public void setUsed(String used) { this.used = used; }
		
		/** 设置.用户微币昵称 */
		public void setWbNickName(String wbNickName) { this.wbNickName = wbNickName; }
	}
	
	/** 序列化ID */
	private static final long serialVersionUID = 8161479507911798162L;

	/** 查詢信用支付的状态 Response.Body */
	public Body body;
}
