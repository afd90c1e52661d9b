/*
 * Pays an order without a login by binding a new quick-pay card. toCardScreen starts the cashier
 * with only an order token, picks the quick-pay row and lands on the card screen. fill and click
 * then enter card details, fetch an SMS code and submit. The second test walks through three
 * refusals: a malformed number, a failed check digit and a wrong code.
 */
package com.raltator.whlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.raltator.android.app.CashierActivity;
import com.raltator.android.app.Flow;
import com.raltator.android.app.R;
import com.raltator.whlib.data.PayChannelDetail;
import com.raltator.whlib.wheel.WheelView;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying an order without a login, by binding a new quick-pay card, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UnloginCardPayTest {

	@ClassRule
	public static final ExternalResource SERVER = Flow.server();

	/** A caller's order with no uid, up to the card screen through the unlogged screen's KUAIJIE row. */
	static Flow toCardScreen(String order) {
		Flow flow = new Flow();
		// The launch JSON has an order token, but the Intent carries no uid or login token, which
		// puts the cashier on the unlogged path.
		flow.start(CashierActivity.class, new Intent().putExtra("first", "{\"type\":2,\"token\":\"" + order + "\"}"));
		ListView list = flow.top().findViewById(R.id.channelList);
		for (int i = 0; i < list.getCount(); i++) {
			if ("KUAIJIE".equals(((PayChannelDetail) list.getItemAtPosition(i)).getPayModeCode())) {
				// Every row with the KUAIJIE mode is clicked. If there is none, nothing is clicked
				// and the screen assertion in the test fails.
				list.performItemClick(null, i, i);
			}
		}
		flow.run();
		return flow;
	}

	static void fill(Activity screen, int[] ids, String... texts) {
		// Fills ids only up to the number of texts, so a shorter call changes just the first
		// fields and leaves the rest as they were.
		for (int i = 0; i < texts.length; i++) {
			((EditText) screen.findViewById(ids[i])).setText(texts[i]);
		}
	}

	static final int[] CARD = {R.id.cardNum, R.id.trueName, R.id.idCard, R.id.mobile};

	static void click(Flow flow, int id) {
		flow.top().findViewById(id).performClick();
		flow.run();
	}

	@Test
	public void orderWithoutUidIsPaidWithACardPickedOnTheWheel() throws Exception {
		Flow flow = toCardScreen("ORD100");
		assertEquals(flow.log.toString(), "LibBindingQuickPayCardActivity", flow.top().getClass().getSimpleName());
		assertTrue(flow.log.contains("screen LibMerUnloginPayActivity"));
		Activity screen = flow.top();
		// drag the wheel up by one item: 工商银行-储蓄卡 → 工商银行-信用卡, which asks for CVV2 and expiry
		WheelView wheel = screen.findViewById(R.id.cardWheel);
		int h = WheelView.getItemHeight(wheel);
		long t = SystemClock.uptimeMillis();
		// Pressing at three item heights and releasing at two is one item height of upward drag,
		// which moves the selection on by one item.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 3 * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, 2 * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 2 * h, 0));
		assertEquals("工商银行-信用卡", WheelView.getAdapter(wheel).getItem(WheelView.getCurrentItem(wheel)));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.creditL).getVisibility());

		// This number passes the server's Luhn check: the doubled digits 8, 8 and 4 count as 7, 7
		// and 8, and the others give 7, 8 and 3, for 40 in all. ICBC accepts credit cards there.
		fill(screen, CARD, "4380880000000007", "张三", "110101199003077777", "13800138000");
		fill(screen, new int[] {R.id.cvv, R.id.validDate}, "123", "08/28");
		click(flow, R.id.getCodeBtn);
		fill(screen, new int[] {R.id.smsCode}, Flow.smsCode("13800138000"));
		click(flow, R.id.submitBtn);
		assertTrue(flow.log.toString(), flow.log.contains("screen LibPaySuccessActivity"));
		click(flow, R.id.okBtn);
		// the caller gets success and a signature the server gives only for a paid order
		JSONObject result = new JSONObject(flow.resultData.getStringExtra("result"));
		assertEquals(100000, result.getJSONObject("head").getInt("code"));
		assertTrue(result.getString("signContent").contains("status=paid"));
	}

	@Test
	public void badCardNumberAndCodeAreRefused() throws Exception {
		Flow flow = toCardScreen("ORD900");
		Activity screen = flow.top();
		fill(screen, CARD, "6222-0202-0011", "张三", "110101199003077777", "13800138000");
		click(flow, R.id.submitBtn);
		assertTrue(flow.lastDialog(), flow.lastDialog().endsWith("银行卡号格式不正确"));

		// well formed, but the check digit is wrong: the server refuses the card
		fill(screen, CARD, "6222020200112345678");
		click(flow, R.id.getCodeBtn);
		fill(screen, new int[] {R.id.smsCode}, Flow.smsCode("13800138000"));
		click(flow, R.id.submitBtn);
		assertTrue(flow.lastDialog(), flow.lastDialog().endsWith("银行卡信息有误，请核对"));

		// The last digit 9 brings the sum to 60, so the number is valid. An 8-digit code can never
		// equal the 6-digit one sent, so the SMS check refuses it first.
		fill(screen, new int[] {R.id.cardNum, R.id.smsCode}, "6222020200112345679", "12345678");
		click(flow, R.id.submitBtn);
		assertTrue(flow.lastDialog(), flow.lastDialog().endsWith("短信验证码错误"));
		assertTrue(flow.log.stream().noneMatch(s -> s.contains("LibPaySuccess")));
	}
}
