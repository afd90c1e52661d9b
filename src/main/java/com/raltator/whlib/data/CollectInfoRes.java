/*
 * Response model for the collect-info call. Its public body carries a single hash value, and
 * getHashValue maps null to "" so callers always get a string.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 收集信息接口
 * 
 */
public class CollectInfoRes extends BaseResult {

	private static final long serialVersionUID = 5065147070425780117L;

	public Body body;

	/**
	 * body
	 * 
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = -1544997054249145025L;

		private String hashValue;

		public String getHashValue() {
			return hashValue == null ? "" : hashValue;
		}

		public void setHashValue(String hashValue) {
			this.hashValue = hashValue;
		}

	}
}
