package com.raltator.whlib.data;

import java.io.Serializable;

/** 获取盐值 */
public class GetSaltRes extends BaseResult {

	/** 获取盐值 Response.Body */
	public static class Body implements Serializable {
		
		/** 序列化ID */
		private static final long serialVersionUID = -1613239745212055369L;
		
		/** 盐值 */
		private String salt;
		
		/** 微币账号 */
		private String xuid;

		/** 盐值 */
		public String getSalt() { return salt == null ? "" : salt; }
		
		/** 微币账号 */
		public String getXuid() { return xuid == null ? "" : xuid; }
		
		/** 设置.盐值 */
		public void setSalt(String salt) { this.salt = salt; }
		
		/** 设置.微币账号 */
		public void setXuid(String xuid) { this.xuid = xuid; }
	}
	
	/** 序列化ID */
	private static final long serialVersionUID = -4120715773725284009L;

	/** 获取盐值 Response.Body */
	public Body body;
}
