/*
 * Response model for pay channel selection: the BaseResult head plus a Body with order, account,
 * display and skip-password fields. Each String getter in the nested classes returns "" instead of
 * null, so callers can concatenate or compare without null checks. skipPayPassType is a primitive
 * and reads 0 when never set. SuccessPageInfo and Links describe the page shown after payment, and
 * getSuccessPageInfo is the one getter that can return null.
 */
package com.raltator.whlib.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择支付渠道（以及应用收单、二维码下单、转账）返回的订单与渠道信息
 */
public class PayChannelSelectedRes extends BaseResult {

	private static final long serialVersionUID = 1L;

	public Body body;

	public static class Body implements Serializable {

		private static final long serialVersionUID = 1L;

		private String token;
		private String wbNickName;// 微博昵称
		private String bindedMobilePhoneNo;// 已提供的绑定手机号
		private String memberName;// 会员名
		private String balance;// 余额
		private String creditMoney;// 可用信用额度
		private String orderAmount;// 订单金额
		private String orderTypeName;// 订单类型名称
		/**
		 * Held as text, so callers must handle "" before parsing it as a number.
		 */
		private String expiredTime;// 订单剩余有效时间（秒）
		private String needShowLimit;// 1 显示限额
		private String needCreditAgreement;// 1 需要同意信用协议
		private String preauthFlag;// 1 预授权
		private String skipPayPassQuote; // 剩余免密额度
		/**
		 * A Java int field starts at 0, so a missing value reads as not skipped.
		 */
		private int skipPayPassType; // 0：不免密， 其他：免密
		/**
		 * The three label and value pairs are shown as lines; line3Value carries the
		 * <amount>…</amount> markup.
		 */
		private String line1Label;
		private String line1Value;
		private String line2Label;
		private String line2Value;
		private String line3Label;
		private String line3Value;

		public int memberStatus;

		/**
		 * Never null: ParseComm leaves it untouched when the key is missing.
		 */
		public ArrayList<PayChannel> payChannelList = new ArrayList<PayChannel>(); // 支付渠道列表

		/**
		 * May be null when the response has no successPageInfo.
		 */
		private SuccessPageInfo successPageInfo; // 成功页面信息

		/**
		 * As with every String getter here, null becomes "", so "" is the only value that means
		 * absent.
		 */
		public String getBalance() {
			return balance == null ? "" : balance;
		}

		public String getBindedMobilePhoneNo() {
			return bindedMobilePhoneNo == null ? "" : bindedMobilePhoneNo;
		}

		public String getCreditMoney() {
			return creditMoney == null ? "" : creditMoney;
		}

		public String getExpiredTime() {
			return expiredTime == null ? "" : expiredTime;
		}

		public String getLine1Label() {
			return line1Label == null ? "" : line1Label;
		}

		public String getLine1Value() {
			return line1Value == null ? "" : line1Value;
		}

		public String getLine2Label() {
			return line2Label == null ? "" : line2Label;
		}

		public String getLine2Value() {
			return line2Value == null ? "" : line2Value;
		}

		public String getLine3Label() {
			return line3Label == null ? "" : line3Label;
		}

		public String getLine3Value() {
			return line3Value == null ? "" : line3Value;
		}

		public String getMemberName() {
			return memberName == null ? "" : memberName;
		}

		public String getNeedCreditAgreement() {
			return needCreditAgreement == null ? "" : needCreditAgreement;
		}

		public String getNeedShowLimit() {
			return needShowLimit == null ? "" : needShowLimit;
		}

		public String getOrderAmount() {
			return orderAmount == null ? "" : orderAmount;
		}

		public String getOrderTypeName() {
			return orderTypeName == null ? "" : orderTypeName;
		}

		public String getPreauthFlag() {
			return preauthFlag == null ? "" : preauthFlag;
		}

		public String getSkipPayPassQuote() {
			return skipPayPassQuote == null ? "" : skipPayPassQuote;
		}

		/**
		 * No null check is needed because the field is a primitive.
		 */
		public int getSkipPayPassType() {
			return skipPayPassType;
		}

		/**
		 * Callers must check for null before reading title, lines or links.
		 */
		public SuccessPageInfo getSuccessPageInfo() {
			return successPageInfo;
		}

		public String getToken() {
			return token == null ? "" : token;
		}

		public String getWbNickName() {
			return wbNickName == null ? "" : wbNickName;
		}
	}

	/**
	 * 支付成功页的内容
	 */
	public static class SuccessPageInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;
		private String line;
		private String line2;
		private String blog;// 分享到微博的内容，"" 不分享
		private String sleep;// 自动关闭的秒数，"" 不自动关闭
		/**
		 * Never null: ParseComm leaves it untouched when the key is missing.
		 */
		private ArrayList<Links> links = new ArrayList<Links>();

		public String getBlog() {
			return blog == null ? "" : blog;
		}

		public String getLine() {
			return line == null ? "" : line;
		}

		public String getLine2() {
			return line2 == null ? "" : line2;
		}

		/**
		 * Returns the stored list itself, so changes made by a caller change this object.
		 */
		public ArrayList<Links> getLinks() {
			return links;
		}

		/**
		 * A missing value becomes "", which by the field's rule means the page does not close on
		 * its own.
		 */
		public String getSleep() {
			return sleep == null ? "" : sleep;
		}

		public String getTitle() {
			return title == null ? "" : title;
		}
	}

	/**
	 * 成功页的链接：url 为 "1".."5"，text 为显示文字
	 */
	public static class Links implements Serializable {

		private static final long serialVersionUID = 1L;

		private String url;
		private String text;

		public String getText() {
			return text == null ? "" : text;
		}

		/**
		 * A missing url becomes "", which is outside the "1".."5" range.
		 */
		public String getUrl() {
			return url == null ? "" : url;
		}
	}
}
