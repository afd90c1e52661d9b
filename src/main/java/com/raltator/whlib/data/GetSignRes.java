/*
 * Carries a signing response: Body pairs the content to be signed with its signature, and the
 * outer class reaches Body only through getBody and setBody.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/** 获取签名 */
public class GetSignRes extends BaseResult {

	public static class Body implements Serializable{
		
		/** 序列化ID */
		private static final long serialVersionUID = 6809220094683688593L;
		
		/** 待签名的参数 */
		private String signContent;
		
		/** 签名 */
		private String signature;

		/** 待签名的参数 */
		public String getSignContent() { return signContent == null ? "" : signContent; }
		
		/** 签名 */
		public String getSignature() { return signature == null ? "" : signature; }
		
		/** 设置.待签名的参数 */
		public void setSignContent(String signContent) { this.signContent = signContent; }
		
		/** 设置.签名 */
		public void setSignature(String signature) { this.signature = signature; }
	}

	/** 序列化ID */
	private static final long serialVersionUID = 1189577562754420590L;
	
	private Body body;

	/**
	 * Creates an empty Body on first call if none is set, so it never returns null; after
	 * setBody(null) the next call makes a fresh one.
	 */
	public Body getBody() {
		if (body == null) {
			body = new Body();
		}
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}
}
