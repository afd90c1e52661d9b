/*
 * Event name constants for GA tracking; each value spells its constant's name exactly.
 */
package com.raltator.whlib.data;

/**
 * GA事件
 * 
 */
public class GAEvents {

	/**
	 * 登陆界面展示
	 */
	public static final String Sdk_Login_Index = "Sdk_Login_Index";

	/**
	 * 支付收银台展示
	 */
	public static final String Sdk_Pay_Cashier = "Sdk_Pay_Cashier";

	/**
	 * 支付收银台取消
	 */
	public static final String Sdk_Paycancel_Cashier = "Sdk_Paycancel_Cashier";

	/**
	 * 充值收银台展示
	 */
	public static final String Sdk_Recharge_Cashier = "Sdk_Recharge_Cashier";

	/**
	 * 充值收银台取消
	 */
	public static final String Sdk_Rechargecancel_Cashier = "Sdk_Rechargecancel_Cashier";

	/**
	 * This constant has no description here; its value is just the constant name.
	 */
	public static final String Sdk_Upgrade_Index = "Sdk_Upgrade_Index";

	/**
	 * 认证信息页确定
	 */
	public static final String Sdk_Upgradeconfirm_Index = "Sdk_Upgradeconfirm_Index";

	/**
	 * 认证信息页返回
	 */
	public static final String Sdk_Upgradecancel_Index = "Sdk_Upgradecancel_Index";

	/**
	 * The two agreement events are this base name and the same name with an _Active suffix.
	 */
	public static final String Sdk_CheckAgreement_Openaccount = "Sdk_CheckAgreement_Openaccount";

	public static final String Sdk_CheckAgreement_Openaccount_Active = "Sdk_CheckAgreement_Openaccount_Active";

}
