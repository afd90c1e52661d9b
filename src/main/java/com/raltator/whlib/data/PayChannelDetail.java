/*
 * Describes one payment channel by its codes and names, phone value, debit and credit values, and
 * express type, and it prints as its channel name. Code, name and express type getters return ""
 * for unset values.
 */
package com.raltator.whlib.data;

public class PayChannelDetail extends BaseResult {


	private static final long serialVersionUID = -5214546630549664100L;
	//渠道编码
	private String channelCode;
	
	//是否存在手机号
	private String mobile;
	
	//渠道名称
	private String channelName;
	
	//借记卡
	private String debit;
	
	//信用卡
	private String credit;
	
	private String payModeCode;
	
	private String payModeName;
	

	private String expressType;

	
	public String getChannelCode() {
		return  channelCode == null? "" : channelCode;
	}
	
	public String getChannelName() {
		return  channelName == null? "" : channelName;
	}
	
	/**
	 * The credit, debit and mobile getters return raw values. Unlike the code and name getters,
	 * they can return null.
	 */
	public String getCredit() {
		return credit;
	}
	
	public String getDebit() {
		return debit;
	}
	

	
	public String getExpressType() {
		return  expressType == null? "" : expressType;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public String getPayModeCode() {
		return  payModeCode == null? "" : payModeCode;
	}
	
	public String getPayModeName() {
		return  payModeName == null? "" : payModeName;
	}
	
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	public void setCredit(String credit) {
		this.credit = credit;
	}
	
	public void setDebit(String debit) {
		this.debit = debit;
	}

	
	public void setExpressType(String expressType) {
		this.expressType = expressType;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}
	
	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}
	
	/**
	 * Returns the raw channelName, so an unset name gives null here while getChannelName gives "".
	 * Any code that relies on toString sees that null.
	 */
	@Override
	public String toString() {
		return channelName;
	}
	
}
