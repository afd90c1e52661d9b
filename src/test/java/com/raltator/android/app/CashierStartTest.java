/*
 * Runs the cashier start under Robolectric through Flow, against a payment server process that
 * Flow.startServer launches and points pay.server at. The class shares one server, and any test
 * that stops it or starts another restarts it afterwards. Each test builds a fresh Flow, starts a
 * screen with an order Intent, checks the logged screens and dialogs, and reads the result handed
 * back to the caller.
 */
package com.raltator.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.raltator.whlib.LibCashierActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start job: a caller's order through CashierActivity and LibCashierActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CashierStartTest {

	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Flow.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	/**
	 * first carries the order as JSON (type, token, optional aMinVer); the other extras are a
	 * fixed caller identity.
	 */
	static Intent order(String first) {
		return new Intent().putExtra("first", first).putExtra("wb_nick_name", "小明")
				.putExtra("uid", "1001").putExtra("token", "tk1001");
	}

	/**
	 * Reads head.code from the JSON in the result extra; fails if no result data reached the
	 * caller.
	 */
	static int resultCode(Flow flow) throws Exception {
		return new JSONObject(flow.resultData.getStringExtra("result")).getJSONObject("head").getInt("code");
	}

	@Test
	public void memberOrderReachesThePayScreen() {
		Flow flow = new Flow();
		flow.start(CashierActivity.class, order("{\"type\":2,\"token\":\"ORD100\"}"));
		// The first log entry naming LibMerchantPay must be that screen's start, not a dialog.
		assertEquals("screen LibMerchantPayActivity", flow.log.stream().filter(s -> s.contains("LibMerchantPay")).findFirst().orElse(null));
	}

	@Test
	public void refusedOrderComesBackToTheCaller() throws Exception {
		Flow flow = new Flow();
		flow.start(CashierActivity.class, order("{\"type\":2,\"token\":\"NOSUCH\"}"));
		assertTrue(flow.lastDialog(), flow.lastDialog().contains("订单不存在"));
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(200004, resultCode(flow));
	}

	@Test
	public void versionTooLowOnTheServer() throws Exception {
		// startServer points pay.server at this second process, so the Flow below talks to it.
		Process old = Flow.startServer("9.0.0");
		try {
			Flow flow = new Flow();
			flow.start(CashierActivity.class, order("{\"type\":2,\"token\":\"ORD100\"}"));
			assertTrue(flow.lastDialog().contains("当前版本过低"));
		} finally {
			old.destroy();
			server.destroy();
			// pay.server still names the stopped second server, so the shared one is restarted to
			// reset it for later tests.
			startServer();
		}
	}

	@Test
	public void minimumVersionAboveThisOne() {
		Flow flow = new Flow();
		flow.start(CashierActivity.class, order("{\"type\":2,\"token\":\"ORD100\",\"aMinVer\":\"1.2.0\"}"));
		assertTrue(flow.lastDialog().contains("当前版本过低"));
		assertTrue(flow.log.stream().noneMatch(s -> s.contains("LibMerchantPay")));
		Flow shorter = new Flow();
		// A two-part aMinVer must be refused the same way; the whole log is the failure message.
		shorter.start(CashierActivity.class, order("{\"type\":2,\"token\":\"ORD100\",\"aMinVer\":\"1.2\"}"));
		assertTrue(shorter.log.toString(), shorter.lastDialog().contains("当前版本过低")
				&& shorter.log.stream().noneMatch(s -> s.contains("LibMerchantPay")));
	}

	@Test
	public void launchFromUri() {
		Flow flow = new Flow();
		flow.start(LibCashierActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("cashier://pay?type=4&uid=1001&token=tk1001&r_uid=1002&r_nickname=%E5%B0%8F%E7%BA%A2")));
		assertTrue(flow.log.toString(), flow.log.contains("screen LibTransferActivity"));
	}

	@Test
	public void withoutWifiHardwareALibraryScreenClosedUnpaidIsCancelled() {
		// Drops the Wi-Fi network info so the app sees a device without Wi-Fi hardware.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		Flow flow = new Flow();
		flow.start(CashierActivity.class, order("{\"type\":2,\"token\":\"NOSUCH\"}"));
		// Closes the top screen unpaid; run then passes results down the stack until the first
		// screen finishes.
		flow.top().finish();
		flow.run();
		assertEquals(flow.log.toString(), Integer.valueOf(Activity.RESULT_CANCELED), flow.resultCode);
	}

	@Test
	public void backGivesUp() throws Exception {
		Flow flow = new Flow();
		flow.start(CashierActivity.class, order("{\"type\":2,\"token\":\"NOSUCH\"}"));
		// Back goes to index 1, the screen the first one started; run lets its dialog appear
		// before the dialog is confirmed.
		flow.stack.get(1).get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		flow.run();
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(flow.log.toString(), 200002, resultCode(flow));
	}

	@Test
	public void networkError() throws Exception {
		server.destroy();
		server.waitFor();
		try {
			Flow flow = new Flow();
			flow.start(CashierActivity.class, order("{\"type\":2,\"token\":\"ORD100\"}"));
			assertTrue(flow.lastDialog().contains("网络连接失败"));
			flow.press(AlertDialog.BUTTON_POSITIVE);
			assertEquals(200004, resultCode(flow));
		} finally {
			// A new free port and pay.server value, so later tests reach the fresh process.
			startServer();
		}
	}
}
