package com.raltator.android.app;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, for the README: builds a caller's Intent from -Dfirst (the order, PayInfo as JSON),
 * -Dwb_nick_name, -Duid and -Dtoken, starts CashierActivity as a caller would and prints each screen
 * started, each dialog's text and the result that reaches the caller. With -Dpassword it pays on the
 * pay screen with that password. Run it against a server given
 * with -Dpay.server; it is not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierLaunch {

	@Test
	public void launch() {
		Intent intent = new Intent();
		// Only properties that are set become extras, so missing ones stay absent rather than
		// empty.
		for (String key : new String[] {"first", "wb_nick_name", "uid", "token"}) {
			if (System.getProperty(key) != null) {
				intent.putExtra(key, System.getProperty(key));
			}
		}
		Flow flow = new Flow();
		flow.start(CashierActivity.class, intent);
		// It pays only when the flow stopped on the pay screen; an error dialog or other screen
		// leaves the log as it is.
		if (System.getProperty("password") != null && !flow.stack.isEmpty()
				&& flow.top() instanceof com.raltator.whlib.LibMerchantPayActivity) {
			// -Dpassword: typed on the pay screen and submitted; the success page then counts down back to the caller
			flow.pay(System.getProperty("password"));
			flow.clock(12);
		}
		// The log is printed only after the flow has gone quiet, so it is complete.
		flow.log.forEach(System.out::println);
	}
}
