/*
 * Response whose Body holds an account balance and a bank-card limit as strings, each read back as
 * empty when unset.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class TransferBalanceRes extends BaseResult{
	
	private static final long serialVersionUID = 8491946422046046920L;
	/**
	 * Public and not null-guarded, unlike the Body getters.
	 */
	public Body body;
	
	public static class Body implements Serializable{
		
		private static final long serialVersionUID = 7829280539914108470L;
		private String  balance;//账户余额信息
		private String  quota;//银行卡限额信息
		
		public String getBalance() {
			return balance == null ? "" : balance;
		}
		public String getQuota() {
			return quota == null ? "" : quota;
		}
		public void setBalance(String balance) {
			this.balance = balance;
		}
		public void setQuota(String quota) {
			this.quota = quota;
		}
	}
}
