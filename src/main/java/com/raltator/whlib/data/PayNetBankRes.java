/*
 * Net-bank payment result: the common head plus a body whose success flag is 1 only when the
 * payment is confirmed.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 取网银结果（payNetBankResult）
 */
public class PayNetBankRes extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**
	 * success is an int, so it reads 0, unconfirmed, until assigned.
	 */
	public Body body;

	public static class Body implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 1 成功，其它未确认
		 */
		public int success;
	}
}
