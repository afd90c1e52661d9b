package com.raltator.whlib.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 手机卡渠道列表
 * 
 */
public class DepositPayChannelSelectedRes$MobileCardChannel implements
		Serializable {

	private static final long serialVersionUID = 1727724579005201802L;

	/**
	 * Code and name getters default to empty string, while cardAmountList has no such default and
	 * may be null.
	 */
	private String cardChannelCode;// 卡渠道编号
	private String cardChannelName;// 卡渠道名称

	/**
	 * <!-- String 点卡金额的List, 避免出现double值存在精度等问题, 这里采用String -->
	 * <cardAmountList> <item>50</item> <item>100</item> </cardAmountList>
	 */
	public ArrayList<String> cardAmountList;

	public String getCardChannelCode() {
		// Empty when absent, so it matches no real channel code.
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
