/*
 * Holds integer codes for transaction types, grouped as recharge, withdrawal and payment. The
 * seven values 1 to 7 are all distinct but are not numbered in group order.
 */
package com.raltator.whlib.data;

public class PayTypeConstant {
	
	/** 充值交易*/
	public final static int RECHARGE_APP    = 1 ;
	public final static int RECHARGE    	= 5 ;
	public final static int TRANSFER    	= 4 ;
	
	/** 提现交易*/
	public final static int VPOS            = 6 ;
	public final static int CREDIT_DRAW    	= 7 ;
	
	/** 付款交易*/
	public final static int MER_PAY     = 2 ;
	public final static int MER_PAY_APP = 3 ;
	
}
