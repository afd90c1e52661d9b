/*
 * Drives the credit flow reached from a caller's type 2 order: sending an SMS code from the draw
 * screen, drawing credit, and the credit login. Tests type into InputText fields, click and then
 * run Flow, and read the caller's result code from the result JSON. The credit login lives in
 * static StaticVariable fields, so each test starts with them cleared, and
 * creditLoginReachesActivation sets them to test a stored login. One test builds a raw
 * SMS_RECEIVED broadcast to check that a received message fills the code field.
 */
package com.raltator.whlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raltator.android.app.CashierActivity;
import com.raltator.android.app.Flow;
import com.raltator.android.app.R;
import com.raltator.whlib.data.StaticVariable;
import com.raltator.whlib.myview.InputText;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Credit: a caller's credit order drawn with the code the stand-in server sends, and the credit login. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {

	/**
	 * The class rule's resource is set up once before the first test and torn down after the last.
	 */
	@ClassRule
	public static final ExternalResource SERVER = Flow.server();

	@Before
	public void noStoredLogin() {
		// StaticVariable fields outlive a single test; clearing them keeps a login stored by one
		// test, such as the one creditLoginReachesActivation sets, out of the next order.
		StaticVariable.creditUid = null;
		StaticVariable.creditToken = null;
		StaticVariable.LOGIN_FALG = false;
	}

	/** A caller's credit order, up to the screen it opens. */
	static Flow order(String token) {
		Flow flow = new Flow();
		// Unlike PayOrderTest.order, no uid or token extras are passed, so the order arrives with
		// no member and the tests expect a credit screen.
		flow.start(CashierActivity.class, new Intent().putExtra("first", "{\"type\":2,\"token\":\"" + token + "\"}"));
		return flow;
	}

	static void type(Flow flow, int id, String text) {
		((InputText) flow.top().findViewById(id)).setText(text);
	}

	static void click(Flow flow, int id) {
		// Clicks the view itself and then runs Flow before the caller asserts, so work posted by
		// the click has been processed.
		flow.top().findViewById(id).performClick();
		flow.run();
	}

	/** Sends the code to mobile from the draw screen and returns it. */
	static String sendCode(Flow flow, String mobile) throws Exception {
		type(flow, R.id.phoneNumInput, mobile);
		click(flow, R.id.getCodeBtn);
		// The code is read back through Flow.smsCode for the same number it was sent to.
		return Flow.smsCode(mobile);
	}

	/** Presses back on the top screen as the system delivers it, down then up; the screen stays to ask first. */
	static void backAsks(Flow flow) {
		// Sends the full key press through dispatchKeyEvent, down then up, unlike inputChecks,
		// which calls onKeyDown alone.
		flow.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		flow.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		flow.run();
		assertFalse(flow.log.toString(), flow.top().isFinishing());
		assertEquals("安全支付: 您的操作尚未完成，确定要退出吗？", flow.lastDialog());
	}

	static int resultCode(Flow flow) throws Exception {
		// Reads head.code from the JSON string in the result extra returned to the caller;
		// org.json throws JSONException if either key is missing.
		return new JSONObject(flow.resultData.getStringExtra("result")).getJSONObject("head").getInt("code");
	}

	@Test
	public void codeSentThenCreditDrawnToTheSuccessPage() throws Exception {
		Flow flow = order("ORDCREDIT2");
		assertTrue(flow.top() instanceof LibCreditDrawLoginActivity);
		String code = sendCode(flow, "13800138000");
		View getCode = flow.top().findViewById(R.id.getCodeBtn);
		// While the countdown runs the send button stays disabled.
		assertFalse(getCode.isEnabled());
		TextView count = flow.top().findViewById(R.id.countNum);
		// Idling the main looper one second moves the label to 59秒; 61 more seconds, 62 in all,
		// pass the end of the countdown so the button is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒", count.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(getCode.isEnabled());
		type(flow, R.id.smsCodeInput, code);
		click(flow, R.id.submitBtn);
		assertTrue(flow.log.toString(), flow.top() instanceof LibCreditDrawSuccessActivity);
		// The drawn limit is shown on the success page with its unit, here 300.00元.
		assertEquals("300.00元", ((TextView) flow.top().findViewById(R.id.creditLimitValue)).getText().toString());
		click(flow, R.id.backBtn);
		// Back from the success page gives the caller code 100000 and a non-empty signature.
		assertEquals(100000, resultCode(flow));
		assertFalse(new JSONObject(flow.resultData.getStringExtra("result")).getString("signature").isEmpty());
	}

	@Test
	public void notEnoughCreditShowsTheBalanceScreen() throws Exception {
		// This order with mobile 13600136000 ends on the balance screen with the not-enough panel
		// and 100.00 shown.
		Flow flow = order("ORDCREDIT");
		type(flow, R.id.smsCodeInput, sendCode(flow, "13600136000"));
		click(flow, R.id.submitBtn);
		assertTrue(flow.log.toString(), flow.top() instanceof LibCrediteBalanceEnoughOrNotActivity);
		assertEquals(View.VISIBLE, flow.top().findViewById(R.id.creditNotEnough).getVisibility());
		assertEquals("100.00", ((TextView) flow.top().findViewById(R.id.userCrediteAmount)).getText().toString());
		// LOGIN_FALG is set before pressing back; the @Before method resets it for the next test.
		StaticVariable.LOGIN_FALG = true;
		backAsks(flow);
		assertTrue(flow.top() instanceof LibCrediteBalanceEnoughOrNotActivity);
		click(flow, R.id.backBtn);
		// Leaving from the balance screen gives the caller code 200002.
		assertEquals(200002, resultCode(flow));
	}

	@Test
	public void receivedSmsFillsTheCode() throws Exception {
		Flow flow = order("ORDCREDIT");
		String code = sendCode(flow, "13800138000");
		// The broadcast goes to the whole application, so a receiver registered by the draw screen
		// gets it; the text embeds the code among other characters.
		RuntimeEnvironment.getApplication().sendBroadcast(smsReceived("您的验证码是" + code + "，用于领取授信额度"));
		flow.run();
		assertEquals(code, ((InputText) flow.top().findViewById(R.id.smsCodeInput)).getText());
	}

	/** SMS_RECEIVED with one SMS-DELIVER PDU (UCS-2 text) from 10690000. */
	static Intent smsReceived(String text) {
		// UCS-2 user data: UTF-16BE gives two bytes per character here, so a 20-character message
		// gives 40 bytes.
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.writeBytes(new byte[] {0x00, 0x04, 8, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08});
		// The last byte written here is the user-data length in bytes, taken from ud.length.
		pdu.writeBytes(new byte[] {0x42, 0x10, 0x10, 0x21, 0x43, 0x00, 0x23, (byte) ud.length});
		pdu.writeBytes(ud);
		// The platform reads SMS_RECEIVED messages from a "pdus" array of byte arrays, with
		// "format" naming the 3GPP encoding of those PDUs.
		return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
	}

	@Test
	public void creditLoginReachesActivation() {
		Flow.weiboSignedIn("1003", "tk1003");
		Flow flow = order("ORDCREDIT");
		// With member 1003 signed in through Flow.weiboSignedIn, the weiBoLogin button leads to
		// the activation screen and stores 1003 as the credit uid.
		click(flow, R.id.weiBoLogin);
		assertTrue(flow.log.toString(), flow.top() instanceof LibCreditDrawActivationActivity);
		assertEquals("1003", StaticVariable.creditUid);
		// a stored login of a member whose credit account is open: straight to paying with it
		StaticVariable.creditUid = "1004";
		StaticVariable.creditToken = "tk1004";
		flow = order("ORDCREDIT");
		// The stored login still passes through the login screen, as the log shows, before landing
		// on LibCrediteBalanceNotCheckPhoneActivity.
		assertTrue(flow.log.toString(), flow.log.contains("screen LibLoginActivity")
				&& flow.top() instanceof LibCrediteBalanceNotCheckPhoneActivity);
		backAsks(flow);
		assertTrue(flow.top() instanceof LibCrediteBalanceNotCheckPhoneActivity);
	}

	@Test
	public void inputChecks() throws Exception {
		Flow flow = order("ORDCREDIT");
		// Order of checks on the draw screen: no number, malformed number, agreement, no code,
		// malformed code, wrong code.
		click(flow, R.id.getCodeBtn);
		assertTrue(flow.lastDialog().contains("请输入手机号码"));
		// A 10-digit number starting with 2 is rejected as badly formatted.
		type(flow, R.id.phoneNumInput, "2380013800");
		click(flow, R.id.getCodeBtn);
		assertTrue(flow.lastDialog().contains("手机号码格式不正确"));
		// Unticks the agreement before sending, so submit is disabled; the next three clicks show
		// it toggling enabled, disabled, enabled.
		click(flow, R.id.agreementChk);
		String code = sendCode(flow, "13800138000");
		View submit = flow.top().findViewById(R.id.submitBtn);
		assertFalse(submit.isEnabled());
		click(flow, R.id.agreementChk);
		assertTrue(submit.isEnabled());
		click(flow, R.id.agreementChk);
		assertFalse(submit.isEnabled());
		click(flow, R.id.agreementChk);
		click(flow, R.id.submitBtn);
		assertTrue(flow.lastDialog().contains("请输入短信验证码"));
		type(flow, R.id.smsCodeInput, "12ab");
		click(flow, R.id.submitBtn);
		assertTrue(flow.lastDialog().contains("验证码格式不正确"));
		// Builds a well-formed but wrong six-digit code: one more than the sent code, wrapped and
		// zero-padded, so 123456 gives 123457 and 999999 gives 000000.
		type(flow, R.id.smsCodeInput, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		click(flow, R.id.submitBtn);
		assertTrue(flow.lastDialog().contains("验证码错误"));
		// Calls onKeyDown directly, then confirms the exit dialog with the positive button; the
		// caller then gets 200002.
		flow.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		flow.run();
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(200002, resultCode(flow));
	}
}
