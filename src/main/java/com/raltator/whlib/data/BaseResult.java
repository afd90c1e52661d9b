package com.raltator.whlib.data;

import java.io.Serializable;

/**
 * 所有响应的基类，head 为公共返回头（code、msg）
 */
public class BaseResult implements Serializable {

	/**
	 * A fixed version id keeps serialized results readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public so ParseComm can fill the inherited field from JSON "head".
	 */
	public Head head;

	public BaseResult() {
	}
}
