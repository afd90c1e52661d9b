/*
 * Carries a login response body with balance, two bound phone numbers, two integer status fields
 * and a nickname. Its string getters replace missing values with defaults.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class LoginRes extends BaseResult{
	
	private static final long serialVersionUID = -8091238174249642325L;

	/**
	 * Public field with no accessor and no default, so it stays null until something assigns it.
	 */
	public Body body;

	public static class Body implements Serializable {
		private static final long serialVersionUID = -943455738263604877L;
		
		private String balance;//余额
		private String bindedMobilePhoneNo;//密码需要的手机号
		private String bindedMobilePhoneNo2;
		/**
		 * These public ints default to 0 when never assigned, so an absent value reads the same as
		 * an explicit 0.
		 */
		public int memberStatus;//是否已经实名
		public int needValidMobile;//是否需要绑定手机号
		private String wbNickName; //微博昵称
		
		/**
		 * Unlike the other getters, a missing balance reads as "0" rather than "", which keeps the
		 * result parseable as a number when unset.
		 */
		public String getBalance() {
			return  balance == null? "0" : balance;
		}
		public String getBindedMobilePhoneNo() {
			return  bindedMobilePhoneNo == null? "" : bindedMobilePhoneNo;
		}
		public String getBindedMobilePhoneNo2() {
			return  bindedMobilePhoneNo2 == null? "" : bindedMobilePhoneNo2;
		}
		public String getWbNickName() {
			return wbNickName == null ? "":wbNickName;
		}
		
		public void setBalance(String balance) {
			this.balance = balance;
		}
		public void setBindedMobilePhoneNo(String bindedMobilePhoneNo) {
			this.bindedMobilePhoneNo = bindedMobilePhoneNo;
		}
		public void setBindedMobilePhoneNo2(String bindedMobilePhoneNo2) {
			this.bindedMobilePhoneNo2 = bindedMobilePhoneNo2;
		}
		public void setWbNickName(String wbNickName) {
			this.wbNickName = wbNickName;
		}
		
	}
	
}
