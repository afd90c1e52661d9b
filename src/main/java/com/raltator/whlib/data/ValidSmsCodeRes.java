/*
 * Response whose Body exposes one public int, validSuccess, which reads 0 whenever it was never
 * set.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class ValidSmsCodeRes extends BaseResult {

	private static final long serialVersionUID = -4298873117121441677L;
	public Body body;

	public static class Body implements Serializable {

		private static final long serialVersionUID = -9130807016109171861L;
		public int validSuccess;
		
	}
}
