/*
 * Describes one payment mode by code and name, plus a public list of its channel details. The mode
 * getters turn null into "", while the list is exposed directly and may be null.
 */
package com.raltator.whlib.data;

import java.util.ArrayList;

public class PayChannel extends BaseResult{
	

	private static final long serialVersionUID = -6948382545345300296L;
	private String payModeCode;
	private String payModeName;
	public ArrayList<PayChannelDetail> payChannelDtlList;
	public String getPayModeCode() {
		return  payModeCode == null? "" : payModeCode;
	}
	public String getPayModeName() {
		return  payModeName == null? "" : payModeName;
	}
	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}
	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}
	
}
