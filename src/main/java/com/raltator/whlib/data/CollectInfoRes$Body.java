package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * body
 * 
 */
public class CollectInfoRes$Body implements Serializable {

	private static final long serialVersionUID = -1544997054249145025L;

	private String hashValue;

	public String getHashValue() {
		// Empty string when the server sends no hash.
		return hashValue == null ? "" : hashValue;
	}

	public void setHashValue(String hashValue) {
		this.hashValue = hashValue;
	}

}
