/*
 * Response carrying one integer skip-pay-pass type inside a Body; the int reads 0 when never set.
 */
package com.raltator.whlib.data;

import java.io.Serializable;

public class SkipPayPassRes extends BaseResult {

	private static final long serialVersionUID = -6258702517679699506L;
	/**
	 * Public with no getter, so direct readers get null when it was never assigned.
	 */
	public Body body;

	public static class Body implements Serializable {
		private static final long serialVersionUID = -1275910489216781936L;
		private int skipPayPassType;
		public int getSkipPayPassType() {
			return skipPayPassType;
		}
		public void setSkipPayPassType(int skipPayPassType) {
			this.skipPayPassType = skipPayPassType;
		}
	}
}
