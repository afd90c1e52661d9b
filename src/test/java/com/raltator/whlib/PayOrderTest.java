/*
 * Covers paying an order from LibMerchantPayActivity with balance, credit, a saved card, an
 * express card, and QR orders, and the screens after paying such as the success, quota-limit and
 * security-phone pages. order builds the caller's intent and starts the cashier, choose picks a
 * channel from the pay screen's dialog, and result parses the JSON the cashier returns to the
 * caller. Other test classes in this package reuse order, text and choose. Tests assert on the top
 * screen, the latest dialog text and the result's head.code, and Flow.clock moves time for
 * countdowns and order expiry.
 */
package com.raltator.whlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raltator.android.app.CashierActivity;
import com.raltator.android.app.Flow;
import com.raltator.android.app.R;
import com.raltator.whlib.myview.InputText;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Paying an order on LibMerchantPayActivity and the screens after it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

	/**
	 * The resource is set up once before the first test and torn down after the last.
	 */
	@ClassRule
	public static final ExternalResource SERVER = Flow.server();

	/** A caller's order of type 2 (or first as given) by member uid, up to the pay screen. */
	static Flow order(String uid, String first) {
		Flow flow = new Flow();
		// A first that starts with { is passed unchanged as the order JSON; otherwise it is a
		// token wrapped as type 2, so order("1001", "ORD100") sends {"type":2,"token":"ORD100"}
		// with uid 1001 and token tk1001.
		flow.start(CashierActivity.class, new Intent().putExtra("first", first.startsWith("{") ? first
				: "{\"type\":2,\"token\":\"" + first + "\"}").putExtra("uid", uid).putExtra("token", "tk" + uid));
		return flow;
	}

	static String text(Flow flow, int id) {
		// Every view read this way must be a TextView; its text is turned into a String for
		// comparison.
		return ((TextView) flow.top().findViewById(id)).getText().toString();
	}

	static JSONObject result(Flow flow) throws Exception {
		// Parsed fresh on each call, so a test can read head.code and other fields separately.
		return new JSONObject(flow.resultData.getStringExtra("result"));
	}

	/** Chooses a channel on the pay screen through its channel dialog. */
	static void choose(Flow flow, int index) {
		flow.click(R.id.payWayL);
		// The channel list is the most recent dialog and index is its item position; in the tests
		// below 1 shows 信用支付 and 3 a bank debit card.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
		flow.run();
	}

	@Test
	public void balancePaysAndTheCallerGets100000() throws Exception {
		Flow flow = order("1001", "ORD100");
		assertTrue(flow.top() instanceof LibMerchantPayActivity);
		assertEquals("100.00元", text(flow, R.id.sum));
		assertEquals("小明", text(flow, R.id.userName));
		assertEquals("余额支付", text(flow, R.id.payWay));
		assertEquals(View.VISIBLE, flow.top().findViewById(R.id.remaintimeL).getVisibility());
		flow.pay("Abc12345");
		assertTrue(flow.top() instanceof LibPaySuccessActivity);
		assertEquals("您已成功付款100.00元", text(flow, R.id.succTitle));
		flow.click(R.id.okBtn);
		assertEquals(100000, result(flow).getJSONObject("head").getInt("code"));
		// The caller receives both code 100000 and the signed content naming order, amount and
		// status.
		assertEquals("order=ORD100&amount=100.00&status=paid", result(flow).getString("signContent"));
	}

	@Test
	public void appOrderIsLoadedFromItsOwnInfo() {
		// A type 3 order carries payee, amount and fee itself, and the pay screen shows its amount
		// as 30.00元.
		Flow flow = order("1001", "{\"type\":3,\"signMsg\":\"s\",\"payeeMemberId\":\"1002\",\"amount\":\"30.00\",\"fee\":\"0\",\"bizId\":\"APP1\"}");
		assertTrue(flow.log.toString(), flow.top() instanceof LibMerchantPayActivity);
		assertEquals("30.00元", text(flow, R.id.sum));
	}

	@Test
	public void wrongPasswordIsRefusedAndNothingPaid() {
		Flow flow = order("1001", "ORD102");
		// An empty password is refused, then a wrong one, and the pay screen stays until the right
		// one pays.
		flow.pay("");
		assertTrue(flow.lastDialog().contains("请输入支付密码"));
		flow.pay("Abc12346");
		assertTrue(flow.lastDialog().contains("支付密码错误"));
		assertTrue(flow.top() instanceof LibMerchantPayActivity);
		flow.pay("Abc12345");
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
	}

	@Test
	public void shortBalanceAndCreditAreRefusedUntilTheOrderExpires() throws Exception {
		// ORD900 exceeds both balance and credit, so both attempts show an insufficient-balance
		// dialog.
		Flow flow = order("1001", "ORD900");
		flow.pay("Abc12345");
		assertTrue(flow.lastDialog().contains("余额不足"));
		choose(flow, 1);
		assertEquals("信用支付", text(flow, R.id.payWay));
		assertEquals(View.VISIBLE, flow.top().findViewById(R.id.creditNoteL).getVisibility());
		// Clearing the log first keeps the failure message limited to the credit attempt.
		flow.log.clear();
		flow.pay("Abc12345");
		assertTrue(flow.log.toString(), flow.lastDialog().contains("余额不足"));
		// Moving Flow's clock by 1900 passes the order's remaining time and shows the expired
		// dialog; confirming it returns code 200004 to the caller.
		flow.clock(1900);
		assertTrue(flow.lastDialog().contains("订单已过期"));
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(200004, result(flow).getJSONObject("head").getInt("code"));
	}

	@Test
	public void unionExpressCardPaysWithTheSmsCode() throws Exception {
		Flow flow = order("1001", "ORD104");
		choose(flow, 4);
		// Submit starts disabled on the express-card channel.
		assertFalse(flow.top().findViewById(R.id.submitBtn).isEnabled());
		flow.click(R.id.getCodeBtnNumber);
		assertEquals(View.VISIBLE, flow.top().findViewById(R.id.countDownNumber).getVisibility());
		// One clock step brings the countdown from its start to 59秒.
		flow.clock(1);
		assertEquals("59秒", text(flow, R.id.countNumber));
		((InputText) flow.top().findViewById(R.id.smsCodeInputNumber)).setText(Flow.smsCode("13800138000"));
		flow.pay("Abc12345");
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
	}

	@Test
	public void quotaLimitScreenThenPaid() {
		Flow flow = order("1006", "ORD150");
		flow.pay("Abc12345");
		assertTrue(flow.log.toString(), flow.top() instanceof LibTransferPayLimitActivity);
		// Member 1006 paying ORD150 reaches the quota-limit screen, which shows amount, a zero fee
		// and the limits; submitting there completes the payment.
		assertEquals("150.00", text(flow, R.id.payAmount));
		assertEquals("0.00", text(flow, R.id.fees));
		assertTrue(text(flow, R.id.limitNum), text(flow, R.id.limitNum).matches(".*200\\.00.*3.*"));
		assertTrue(text(flow, R.id.note1).contains("1000.00"));
		flow.click(R.id.submitBtn);
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
	}

	@Test
	public void orderCheckRetriesUntilTheBankConfirms() {
		Flow flow = order("1001", "ORD103");
		choose(flow, 3);
		assertEquals("工商银行储蓄卡(尾号1234)", text(flow, R.id.payWay));
		flow.pay("Abc12345");
		// The status query runs until the no-result dialog appears; pressing its positive button
		// retries, and success is then expected.
		flow.runUntil(() -> "提醒: 暂未查询到支付结果，请刷新重试".equals(flow.lastDialog()));
		assertTrue(flow.top() instanceof LibMerchantPayActivity);
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
	}

	@Test
	public void orderCheckRetriesAfterTheNetworkFails() throws Exception {
		Flow flow = order("1001", "ORD105");
		choose(flow, 3);
		flow.pay("Abc12345");
		String server = System.getProperty("pay.server");
		// Binding port 0 takes a free port and closing it leaves one that nothing listens on, so
		// later queries fail to connect.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		// Only the status queries after this line use the closed port; the payment was submitted
		// before the swap.
		System.setProperty("pay.server", "http://127.0.0.1:" + closed.getLocalPort());
		try {
			flow.runUntil(() -> "提醒: 暂未查询到支付结果，请刷新重试".equals(flow.lastDialog()));
			assertEquals(flow.log.toString(), "提醒: 暂未查询到支付结果，请刷新重试", flow.lastDialog());
		} finally {
			// Restored in finally, so other tests that read pay.server still reach the server if
			// this one fails.
			System.setProperty("pay.server", server);
		}
	}

	@Test
	public void securityPhoneCheckThenSuccessPageCountsBack() throws Exception {
		Flow flow = order("1001", "ORD200");
		flow.pay("Abc12345");
		assertTrue(flow.top() instanceof LibSafetyPhoneCheckActivity);
		// The phone is shown masked, with the first three and last four digits kept.
		assertEquals("138****8000", ((InputText) flow.top().findViewById(R.id.phoneNum)).getText());
		flow.clock(60);
		flow.click(R.id.getCodeBtn);
		String code = Flow.smsCode("13800138000");
		((InputText) flow.top().findViewById(R.id.smsCodeEit)).setText(code.equals("123456") ? "654321" : "123456");
		flow.click(R.id.submitBtn);
		assertTrue(flow.lastDialog().contains("验证码错误"));
		((InputText) flow.top().findViewById(R.id.smsCodeEit)).setText(code);
		flow.click(R.id.submitBtn);
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
		// No click here: after 10 clock steps the success page has returned to the caller by
		// itself with code 100000.
		flow.clock(10);
		assertEquals(100000, result(flow).getJSONObject("head").getInt("code"));
	}

	@Test
	public void successPageChecksTheShareAndReturnsALink() throws Exception {
		Flow flow = order("1001", "ORD101");
		flow.pay("Abc12345");
		EditText share = (EditText) flow.top().findViewById(R.id.editText);
		share.setText("");
		flow.click(R.id.okBtn);
		assertTrue(flow.lastDialog().contains("分享内容不能为空"));
		// 141 characters is one over the limit, so the message names 140; the empty text before it
		// is refused as well.
		share.setText("好".repeat(141));
		flow.click(R.id.okBtn);
		assertTrue(flow.lastDialog().contains("140"));
		// The first link is the first child of payList's first child; clicking it returns code
		// 100000 with type 10000001.
		ViewGroup links = (ViewGroup) ((ViewGroup) flow.top().findViewById(R.id.payList)).getChildAt(0);
		links.getChildAt(0).performClick();
		flow.run();
		assertEquals(100000, result(flow).getJSONObject("head").getInt("code"));
		assertEquals("10000001", result(flow).getString("type"));
	}

	@Test
	public void qrAmountIsCheckedBeforeTheOrder() {
		Flow flow = order("1001", "{\"type\":6,\"appToken\":\"QRFREE\",\"uid\":\"1001\"}");
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaymentActivity);
		InputText amount = (InputText) flow.top().findViewById(R.id.monkeyEditext);
		// 12. is refused as malformed, 0.00 as no amount, and 12.50 gets a confirm dialog showing
		// the amount.
		amount.setText("12.");
		flow.click(R.id.submitBtn);
		assertTrue(flow.lastDialog().contains("请输入正确的金额"));
		amount.setText("0.00");
		flow.click(R.id.submitBtn);
		assertTrue(flow.lastDialog().contains("请输入金额"));
		amount.setText("12.50");
		flow.click(R.id.submitBtn);
		assertTrue(flow.lastDialog().contains("12.50"));
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(flow.log.toString(), flow.top() instanceof LibMerchantPayActivity);
		assertEquals("12.50元", text(flow, R.id.sum));
		// No result has reached the caller: the log never mentions result while the order is still
		// open.
		assertFalse(flow.log.toString(), flow.log.toString().contains("result"));
	}
}
