/*
 * Response model for the activate-member call. It extends BaseResult and puts its payload in a
 * public body that is not null-guarded. The nested Body holds the already-bound mobile number and
 * a flag saying whether that mobile must be checked.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 开通支付账户接口
 * 
 */
public class ActivateMemberRes extends BaseResult {

	private static final long serialVersionUID = -5031486297926747473L;

	public Body body;

	/**
	 * body
	 * 
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = -5481972238923509922L;

		private String bindedMobile;// 已绑定手机号，当已绑定手机号和当前手机号不一致时需展示
		private int needValidMobile; // 该手机号是否已被业务线绑定，0:未被绑定,不需要单独做手机号验证；1:已经被绑定,需要做手机号验证(两步密码验证)。

		public String getBindedMobile() {
			// Null becomes "", so callers can compare this value with the current number without a
			// null check.
			return bindedMobile == null ? "" : bindedMobile;
		}

		public int getNeedValidMobile() {
			return needValidMobile;
		}

		public void setBindedMobile(String bindedMobile) {
			this.bindedMobile = bindedMobile;
		}

		public void setNeedValidMobile(int needValidMobile) {
			this.needValidMobile = needValidMobile;
		}

	}
}
