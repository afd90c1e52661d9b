/*
 * Gathers the inputs for confirming a payment into one serializable holder: channel and mode
 * codes, contact and verification values, several password forms, the selected order body, and two
 * channel lists. Its getters and setters pass values through unchanged, with no null defaults.
 * Unlike the response classes beside it, callers see null for anything never set. The public flags
 * and the select index sit beside the private fields and default to false and 0.
 */
package com.raltator.whlib.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 确定支付接口的请求数据封装
 */
public class MerchantPayRes implements Serializable {
	private static final long serialVersionUID = -5691303587283155829L;
	
	private String channelCode;//渠道编码 
	private String payModeCode;
	private String expressType;//储蓄卡
	private String mobile;//手机号
	private String validCode;//验证码
	private String payPasswd;//支付的password
	/**
	 * aesPayPasswd, the two sinaPayPasswd fields, payPasswd and passwordOriginal are stored
	 * independently; setting one never updates another, so each must be set on its own.
	 */
	private String aesPayPasswd;
	private String sinaPayPasswd;
	private String sinaPayPasswd2;
	private String proof;//token：默认空
	
	private String needShowLimit; //非银行卡不需要显示限额
	private String passwordOriginal;//密码
	/**
	 * Typed as the nested Body of PayChannelSelectedRes, which ties this holder to that class's
	 * nested type.
	 */
	private PayChannelSelectedRes.Body sdkOderBody;
	/**
	 * Both lists are stored by reference, so changes made to a list after it is set are visible
	 * through the getter, and the reverse also holds.
	 */
	private ArrayList<PayChannelDetail> payChannelDtlList;
	private ArrayList<PayChannel> phoneBankChannels;//快捷银行列表
	
	/**
	 * Public fields with no accessors; they default to false and 0 when never assigned.
	 */
	public boolean needPasswd;
	public int select;
	public boolean creditOpenChk;//是否已绑定信用卡
	public boolean checkMobile;

	
	/**
	 * Getters return the stored value directly, null included.
	 */
	public String getAesPayPasswd() {
		return aesPayPasswd;
	}
	
	public String getChannelCode() {
		return channelCode;
	}
	
	public String getExpressType() {
		return expressType;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public String getNeedShowLimit() {
		return needShowLimit;
	}
	
	public String getPasswordOriginal() {
		return passwordOriginal;
	}
	
	public ArrayList<PayChannelDetail> getPayChannelDtlList() {
		return payChannelDtlList;
	}
	
	public String getPayModeCode() {
		return payModeCode;
	}
	
	public String getPayPasswd() {
		return payPasswd;
	}
	
	public ArrayList<PayChannel> getPhoneBankChannels() {
		return phoneBankChannels;
	}
	
	public String getProof() {
		return proof;
	}
	
	public PayChannelSelectedRes.Body getSdkOderBody() {
		return sdkOderBody;
	}
	
	public String getSinaPayPasswd() {
		return sinaPayPasswd;
	}
	
	public String getSinaPayPasswd2() {
		return sinaPayPasswd2;
	}
	
	public String getValidCode() {
		return validCode;
	}
	public void setAesPayPasswd(String aesPayPasswd) {
		this.aesPayPasswd = aesPayPasswd;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public void setExpressType(String expressType) {
		this.expressType = expressType;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNeedShowLimit(String needShowLimit) {
		this.needShowLimit = needShowLimit;
	}
	public void setPasswordOriginal(String passwordOriginal) {
		this.passwordOriginal = passwordOriginal;
	}
	public void setPayChannelDtlList(
			ArrayList<PayChannelDetail> payChannelDtlList) {
		this.payChannelDtlList = payChannelDtlList;
	}
	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}
	public void setPayPasswd(String payPasswd) {
		this.payPasswd = payPasswd;
	}
	public void setPhoneBankChannels(ArrayList<PayChannel> phoneBankChannels) {
		this.phoneBankChannels = phoneBankChannels;
	}
	public void setProof(String proof) {
		this.proof = proof;
	}
	public void setSdkOderBody(PayChannelSelectedRes.Body sdkOderBody) {
		this.sdkOderBody = sdkOderBody;
	}
	public void setSinaPayPasswd(String sinaPayPasswd) {
		this.sinaPayPasswd = sinaPayPasswd;
	}
	public void setSinaPayPasswd2(String sinaPayPasswd2) {
		this.sinaPayPasswd2 = sinaPayPasswd2;
	}
	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}
	
}
