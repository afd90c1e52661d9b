package com.unionpay;

import android.app.Activity;

/**
 * Stand-in for the UnionPay payment SDK (outside code that no registry serves), with only the
 * member the cashier calls. It reports the payment plug-in as not installed (-1) unless a test's
 * own call to {@link #setInstalled} says otherwise; then it starts nothing and answers 0, and the
 * test delivers the plug-in's answer (request 10, extra pay_result) itself.
 */
public class UPPayAssistEx {

	private static boolean installed;

	/** For tests only: whether the payment plug-in counts as installed. */
	public static void setInstalled(boolean value) {
		installed = value;
	}

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return installed ? 0 : -1;
	}
}
