package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * body
 * 
 */
public class CheckOrderRes$Body implements Serializable {

	private static final long serialVersionUID = -1155649963465245736L;

	private String success;// 是否成功 0失败 1成功
	private String successMsg;// 成功不成功的描述

	public String getSuccess() {
		// Empty when absent, so it equals neither "0" failure nor "1" success.
		return success == null ? "" : success;
	}

	public String getSuccessMsg() {
		return successMsg == null ? "" : successMsg;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setSuccessMsg(String successMsg) {
		this.successMsg = successMsg;
	}

}
