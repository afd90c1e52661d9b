/*
 * Collects card, identity, verification and password inputs for a quick-pay request in public
 * string fields, most of which start as "" rather than null.
 */
package com.raltator.whlib.data;

public class PayKuaijieUmpReq extends BaseResult {
	private static final long serialVersionUID = -6728611519957518244L;
	
	public String bankCode = "";
	public String cardType = "";
	public String trueName = "";
	public String shenFenZheng = "";
	public String bankNo = "";
	/**
	 * validMonth and validYear have no initializer, so unlike the other fields they start as null.
	 */
	public String validMonth;
	public String validYear;
	public String cvv = "";
	public String mobile = "";
	public String validCode = "";
	public String agreeOpen = ""; //普通快捷 , 默认留空。
	
	public String token = "";
	public String payPasswdSet = "";
	
	public String payPasswd = "";
	public String sinaPayPasswd = "";
	public String sinaPayPasswd2 = "";
	public String aesPayPasswd = "";
	public String passwordOriginal = "";

}
