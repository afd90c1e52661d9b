package com.raltator.whlib.data;

import java.io.Serializable;

/** 获取银联SDK */
public class GetUnionPaySdk extends BaseResult {

	/** 获取银联SDK Response.Body */
	public static class Body implements Serializable {
		
		/** 序列化ID */
		private static final long serialVersionUID = 4504423619139170012L;
		
		/** 银联SDK下载地址 */
		private String sdkUrl;

		/** 银联SDK下载地址 */
		public String getSdkUrl() { return sdkUrl == null ? "" : sdkUrl; }
		
		/** 设置.银联SDK下载地址 */
		public void setSdkUrl(String sdkUrl) { this.sdkUrl = sdkUrl; };
	}

	/** 序列化ID */
	private static final long serialVersionUID = 2616304803151758579L;
	
	/** 获取银联SDK Response.Body */
	public Body body;

}
