/*
 * Drives the steps that can run before a payment goes through, each reached by paying from the pay
 * screen: setting a missing pay password, checking the mobile number with an SMS code, turning on
 * skip-password, and logging in when the order names no payer. Each test picks a member uid whose
 * account state leads to one step and builds its order through PayOrderTest.order. It then follows
 * the screen Flow reports on top until the success screen or the pay screen. The last test checks
 * the set-password rules on that screen alone.
 */
package com.raltator.whlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.raltator.android.app.Flow;
import com.raltator.android.app.R;
import com.raltator.whlib.myview.InputText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Before paying: PayPerRequire's steps (login, mobile check, pay password, skip-password) started from the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class BeforePayingTest {

	/**
	 * JUnit runs this resource's setup once before the first test and its teardown after the last,
	 * so every test in the class uses the same one.
	 */
	@ClassRule
	public static final ExternalResource SERVER = Flow.server();

	/**
	 * Casts to the app's InputText view, not EditText, because the input fields on these screens
	 * are of that type.
	 */
	static void type(Flow flow, int id, String text) {
		((InputText) flow.top().findViewById(id)).setText(text);
	}

	/** Types the new pay password and its repeat on the set-password screen and submits. */
	static void setPassword(Flow flow, String password, String repeat) {
		type(flow, R.id.password, password);
		type(flow, R.id.passwordRepeat, repeat);
		flow.click(R.id.submitBtn);
	}

	@Test
	public void noPayPasswordIsSetThenPaid() {
		// Member 1003 has no pay password, so paying with an empty one opens the set-password
		// screen instead of paying.
		Flow flow = PayOrderTest.order("1003", "ORD601");
		flow.pay("");
		assertTrue(flow.log.toString(), flow.top() instanceof LibSetPayPasswordActivity);
		setPassword(flow, "Xyz98765", "Xyz98765");
		// The dialog text reads as a reminder that the pay password was set; confirming it
		// finishes the original payment.
		assertEquals("提醒: 支付密码设置成功", flow.lastDialog());
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
	}

	@Test
	public void stepsLeftWithoutAResultGoBackToThePayScreen() {
		// Members 1009 and 1010 each lead to a step other than the pay screen; the loop checks
		// that either step, closed without a result, returns to the pay screen.
		for (String[] member : new String[][] {{"1009", "ORD605"}, {"1010", "ORD606"}}) {
			Flow flow = PayOrderTest.order(member[0], member[1]);
			flow.pay("");
			assertFalse(flow.log.toString(), flow.top() instanceof LibMerchantPayActivity);
			// Finishing the step directly leaves it without setting a result; flow.run is needed
			// before the top screen is checked again.
			flow.top().finish();
			flow.run();
			assertTrue(flow.log.toString(), flow.top() instanceof LibMerchantPayActivity);
		}
	}

	@Test
	public void mobileIsCheckedWithTheCodeSentToIt() throws Exception {
		Flow flow = PayOrderTest.order("1007", "ORD602");
		flow.pay("");
		assertTrue(flow.log.toString(), flow.top() instanceof LibVerifyCodeActivity);
		assertEquals("15700157000", ((InputText) flow.top().findViewById(R.id.phoneNum)).getText());
		String code = Flow.smsCode("15700157000");
		// Picks a code that surely differs from the one sent: if the sent code is 123456 it types
		// 654321, otherwise 123456.
		type(flow, R.id.smsCodeEit, code.equals("123456") ? "654321" : "123456");
		flow.click(R.id.okBtn);
		// The wrong code shows a code-error dialog and keeps the verify screen on top.
		assertTrue(flow.lastDialog().contains("验证码错误"));
		assertTrue(flow.top() instanceof LibVerifyCodeActivity);
		type(flow, R.id.smsCodeEit, code);
		flow.click(R.id.okBtn);
		// the next step of PayPerRequire: 1007 has no pay password yet
		assertTrue(flow.log.toString(), flow.top() instanceof LibSetPayPasswordActivity);
	}

	@Test
	public void skipPasswordTurnedOnPaysWithoutThePassword() {
		Flow flow = PayOrderTest.order("1008", "ORD603");
		// For member 1008 the password field is hidden, so submit is pressed with no password
		// typed.
		assertEquals(View.GONE, flow.top().findViewById(R.id.password).getVisibility());
		flow.click(R.id.submitBtn);
		assertTrue(flow.log.toString(), flow.top() instanceof LibSkipPasswordActivity);
		assertTrue(PayOrderTest.text(flow, R.id.quota).contains("200.00"));
		// Ticking skipChk makes the screen demand the pay password before it saves; an empty, then
		// a wrong, then the right password are tried in turn.
		flow.click(R.id.skipChk);
		flow.click(R.id.submitBtn);
		assertTrue(flow.lastDialog().contains("请输入支付密码"));
		type(flow, R.id.password, "Abc12399");
		flow.click(R.id.submitBtn);
		assertTrue(flow.lastDialog().contains("支付密码错误"));
		type(flow, R.id.password, "Abc12345");
		flow.click(R.id.submitBtn);
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
		// After success the entry info, read through the App singleton, records skip type 1.
		assertEquals(1, App.getInstance().getEntryInfo().skipPayPassType);
	}

	@Test
	public void loginReturnsToThePayScreenWhichPays() {
		// a QR payment whose order names no payer: the pay screen has no uid and asks for a login
		Flow flow = PayOrderTest.order("1001", "{\"type\":6,\"appToken\":\"QRFREE\"}");
		// The amount is typed on the QR amount screen, and the confirm dialog is accepted with its
		// positive button.
		type(flow, R.id.monkeyEditext, "20.00");
		flow.click(R.id.submitBtn);
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(flow.log.toString(), flow.top() instanceof LibMerchantPayActivity);
		// Signed in before paying: the test then expects the login screen in the log and uid 1001
		// in the entry info.
		Flow.weiboSignedIn("1001", "tk1001");
		flow.pay("Abc12345");
		assertTrue(flow.log.toString(), flow.log.contains("screen LibLoginActivity"));
		assertEquals("1001", App.getInstance().getEntryInfo().getUid());
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
	}

	@Test
	public void payPasswordRules() {
		Flow flow = new Flow();
		flow.start(LibSetPayPasswordActivity.class, new Intent());
		// Three rejections in turn: fewer than 8 characters, a repeat that differs, and an
		// all-lowercase password reported as too simple.
		setPassword(flow, "Ab1", "Ab1");
		assertTrue(flow.lastDialog().contains("不能少于8位"));
		setPassword(flow, "Abc12345", "Abc12346");
		assertTrue(flow.lastDialog().contains("不一致"));
		setPassword(flow, "abcdefgh", "abcdefgh");
		assertTrue(flow.lastDialog().contains("过于简单"));
		// Reads the inner EditText because the input type is set there, not on the InputText
		// wrapper.
		EditText password = InputText.editTextOf((InputText) flow.top().findViewById(R.id.password));
		flow.click(R.id.showPasswordChk);
		// One click turns on visible text, so the expected type is the text class with the
		// visible-password variation and no hidden-password bit.
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT, password.getInputType());
		flow.click(R.id.agreementChk);
		// The agreement starts ticked; one click unticks it and that disables submit.
		assertFalse(flow.top().findViewById(R.id.submitBtn).isEnabled());
	}
}
