/*
 * Response whose nested Body carries one proof string; both getters return an empty value instead
 * of null.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class SendUnionPayVcodeRes extends BaseResult {

	private static final long serialVersionUID = -345664702086818180L;
	private Body body;

	public Body getBody() {
		// A missing body yields a fresh Body that is not stored, so changes made to it are lost.
		return body == null ? new Body() : body;
	}
	public void setBody(Body body) {
		this.body = body;
	}
	
	public static class Body implements Serializable {
		private static final long serialVersionUID = 6989762784396104891L;
		private String proof;
		
		public String getProof() {
			return proof == null ? "" : proof;
		}
		public void setProof(String proof) {
			this.proof = proof;
		}
	}
}
