/*
 * Common response header holding a numeric result code and a message; getMsg turns a missing
 * message into "".
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 返回头：code 为结果码（对照 ResultNetworkInfo），msg 为提示信息
 */
public class Head implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compared with ResultNetworkInfo values, where RESULT_SUCCESS is 0.
	 */
	public int code;
	private String msg;

	public String getMsg() {
		return msg == null ? "" : msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
