/*
 * Parameter bundle passed between the payment Activities. Because it implements Serializable,
 * every object it holds, including PayInfo, must be serializable too. It holds the nickname, the
 * mobile numbers, token and uid, the chosen pay mode, the skip-password settings and the
 * sina_from, sina_wm and sina_f order parameters. String getters return "" for null, and
 * getPayInfo creates a PayInfo on first access, so no getter returns null.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 支付的页面Activity之间的参数传递 使用这个类
 * 
 */
public class EntryInfo implements Serializable {

	private static final long serialVersionUID = -8626193661773195598L;

	private String wbNickName;
	/** 手机号 */
	private String bindedMobilePhoneNo;
	/**
	 * Kept apart from bindedMobilePhoneNo. Its getter only maps null to "" and does not check for
	 * the "null" text.
	 */
	private String bindedMobilePhoneNo2;
	private PayInfo payInfo;
	/** 由服务器下发 */
	private int memberStatus;
	/** 用户身份认证 */
	private String token;
	private String uid;
	/** 选择的支付渠道 */
	private String payModeCode;
	/** 是否由它自动去帮助用户做支付 */
	private boolean isAuto = false;
	/**
	 * This and needValidMobile are public ints read and written directly, with no accessors. Both
	 * default to 0.
	 */
	public int skipPayPassType; // 0：不免密， 其他：免密
	public int needValidMobile; // 是否需要待验证的手机号，0表示在不需要，1表示需要待验证的手机号
	/** 免密支付额度 */
	private String skipPayPassQuote;
	/**
	 * 独立密码参数
	 */
	private String SkipPassword;
	
	/**
	 *   支付平台下单参数
	 */
    private String sina_from;
	private String sina_wm;
	private String sina_f;

    
	public String getSina_from() {
		return sina_from==null?"":sina_from;
	}

	public void setSina_from(String sina_from) {
		this.sina_from = sina_from;
	}

	public String getSina_wm() {
		return sina_wm==null?"":sina_wm;
	}

	public void setSina_wm(String sina_wm) {
		this.sina_wm = sina_wm;
	}

	public String getSina_f() {
		return sina_f==null?"":sina_f;
	}

	public void setSina_f(String sina_f) {
		this.sina_f = sina_f;
	}

	public String getBindedMobilePhoneNo() {
		// Also treats the literal text "null" as missing. For example, after
		// setBindedMobilePhoneNo("null") the getter returns "", the same as for an unset field.
		if (bindedMobilePhoneNo == null || "null".equals(bindedMobilePhoneNo)) {
			return "";
		}
		return bindedMobilePhoneNo;
	}

	/** 添加银行卡后或着绑定手机后回调该值 eg:138****8000 */
	public String getBindedMobilePhoneNo2() {
		return bindedMobilePhoneNo2 == null ? "" : bindedMobilePhoneNo2;
	}

	/**
	 * Stays 0 unless set; CheckMemberStatusRes.Body carries memberStatus as a String.
	 */
	public int getMemberStatus() {
		return memberStatus;
	}

	public PayInfo getPayInfo() {
		// Creates and stores an empty PayInfo on first access. Changes made to the returned object
		// therefore persist, unlike the unstored Body from CheckOrderRes.getBody.
		if (payInfo == null) {
			payInfo = new PayInfo();
		}
		return payInfo;
	}

	public String getPayModeCode() {
		return payModeCode == null ? "" : payModeCode;
	}

	public String getSkipPassword() {
		return SkipPassword == null ? "" : SkipPassword;
	}

	public String getSkipPayPassQuote() {
		return skipPayPassQuote == null ? "" : skipPayPassQuote;
	}

	public String getToken() {
		return token == null ? "" : token;
	}

	public String getUid() {
		return uid == null ? "" : uid;
	}

	public String getWbNickName() {
		return wbNickName == null ? "" : wbNickName;
	}

	public boolean isAuto() {
		return isAuto;
	}

	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}

	public void setBindedMobilePhoneNo(String bindedMobilePhoneNo) {
		this.bindedMobilePhoneNo = bindedMobilePhoneNo;
	}

	public void setBindedMobilePhoneNo2(String bindedMobilePhoneNo2) {
		this.bindedMobilePhoneNo2 = bindedMobilePhoneNo2;
	}

	public void setMemberStatus(int memberStatus) {
		this.memberStatus = memberStatus;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}

	/**
	 * Assigns the capitalised field SkipPassword. No this. is needed because the parameter name
	 * differs from the field name in case.
	 */
	public void setSkipPassword(String skipPassword) {
		SkipPassword = skipPassword;
	}

	public void setSkipPayPassQuote(String skipPayPassQuote) {
		this.skipPayPassQuote = skipPayPassQuote;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setWbNickName(String wbNickName) {
		this.wbNickName = wbNickName;
	}



}
