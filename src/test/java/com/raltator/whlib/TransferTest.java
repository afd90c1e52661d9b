/*
 * Drives a transfer from a caller's URI. The transfer screen asks the server for the payee's info,
 * a confirm dialog is accepted, and the affirm screen checks its own fields before requesting the
 * transfer, which arrives on the pay screen as a balance order. The helpers act on whichever
 * screen is on top of the test's Flow, and said checks the latest dialog text.
 */
package com.raltator.whlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.raltator.android.app.Flow;
import com.raltator.android.app.R;
import com.raltator.whlib.data.PayChannelSelectedRes;
import com.raltator.whlib.data.TransferInfoRes;
import com.raltator.whlib.myview.InputText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Transfer: LibTransferActivity, its confirm dialog and LibTransferAffirmActivity, on to the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

	/**
	 * A class rule runs once for all tests in this class, so any state the resource keeps between
	 * requests is shared by every test.
	 */
	@ClassRule
	public static final ExternalResource SERVER = Flow.server();

	/** Member 1001 (balance 500.00) starts a transfer from a URI, as a caller app would. */
	static Flow transfer(String payee) {
		Flow flow = new Flow();
		flow.start(LibCashierActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("cashier://pay?type=4&uid=1001&token=tk1001" + payee)));
		return flow;
	}

	static InputText input(Activity a, int id) {
		return (InputText) a.findViewById(id);
	}

	static void said(Flow flow, String message) {
		// endsWith lets the dialog text carry a prefix; the full text serves as the failure
		// message.
		assertTrue(flow.lastDialog(), flow.lastDialog().endsWith(message));
	}

	static void click(Flow flow, int id) {
		flow.top().findViewById(id).performClick();
		// run follows the click so that what the click set off has taken place before the next
		// check.
		flow.run();
	}

	/** Asks for the payee's info with this amount and accepts the confirm dialog. */
	static Activity confirm(Flow flow, String amount) {
		input(flow.top(), R.id.amountInput).setText(amount);
		click(flow, R.id.submitBtn);
		flow.press(AlertDialog.BUTTON_POSITIVE);
		return flow.top();
	}

	@Test
	public void typedPhoneIsConfirmedAndReachesThePayScreen() {
		Flow flow = transfer("");
		assertEquals("可用余额：500.00元", ((android.widget.TextView) flow.top().findViewById(R.id.balance)).getText().toString());
		input(flow.top(), R.id.phoneNumInput).setText("13900139000");
		input(flow.top(), R.id.amountInput).setText("10");
		click(flow, R.id.submitBtn);
		// The typed 10 comes back as 10.00 because the server scales the amount to two places;
		// 13900139000 is member 1002's mobile.
		said(flow, "您将向小红转账10.00元，确认转账吗？");
		flow.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(flow.top() instanceof LibTransferAffirmActivity);
		click(flow, R.id.submitBtn);
		assertTrue(flow.log.toString(), flow.top() instanceof LibMerchantPayActivity);
		PayChannelSelectedRes res = (PayChannelSelectedRes) flow.top().getIntent().getSerializableExtra("payChannelSelectedRes");
		assertEquals("10.00", res.body.getOrderAmount());
		assertEquals("小红", res.body.getLine1Value());
		assertEquals(res.body.getToken(), App.getInstance().token);
		// Abc12345 is 1001's pay password. 10.00 is below the 200.00 from which a balance payment
		// needs an SMS check, so success follows directly.
		flow.pay("Abc12345");
		assertTrue(flow.log.toString(), flow.top() instanceof LibPaySuccessActivity);
	}

	@Test
	public void unknownPhoneIsRefused() {
		Flow flow = transfer("");
		// No seeded member has this mobile, so the payee lookup fails.
		input(flow.top(), R.id.phoneNumInput).setText("13100131000");
		input(flow.top(), R.id.amountInput).setText("10");
		click(flow, R.id.submitBtn);
		said(flow, "收款人不存在");
		input(flow.top(), R.id.phoneNumInput).setText("13900139000");
		// 600 is within the 5000.00 transfer limit but above 1001's balance of 500.00.
		input(flow.top(), R.id.amountInput).setText("600");
		click(flow, R.id.submitBtn);
		said(flow, "余额不足");
	}

	@Test
	public void pickedContactFillsThePhone() {
		Flow flow = transfer("");
		flow.top().findViewById(R.id.phoneNumInput).findViewById(R.id.btn).performClick();
		flow.run();
		assertTrue(flow.log.get(flow.log.size() - 1).contains("android.intent.action.PICK"));
		// The dashes are removed, leaving the 11 digits.
		flow.pickContact("139-0013-9000");
		assertEquals("13900139000", input(flow.top(), R.id.phoneNumInput).getText());
	}

	@Test
	public void reasonPicker() {
		Flow flow = transfer("");
		View pick = flow.top().findViewById(R.id.reasonInput).findViewById(R.id.btn);
		pick.performClick();
		flow.run();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		flow.run();
		assertEquals("生活费", input(flow.top(), R.id.reasonInput).getText());
		pick.performClick();
		flow.run();
		// Reopening the picker marks the reason chosen before, position 2.
		assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
	}

	@Test
	public void affirmChecksSecretCodeAndPayeeMobile() {
		// to the launch's payee 1003, who has no wallet: the payer may set a secret code and must give the payee's mobile
		Flow flow = transfer("&r_uid=1003&r_nickname=%E5%B0%8F%E5%88%9A");
		// With r_uid in the URI the payee is already known, so no phone is asked for here. The
		// server then returns payeeMobileNeeded 1 and no mobile.
		assertEquals(View.GONE, flow.top().findViewById(R.id.phoneNumInput).getVisibility());
		Activity affirm = confirm(flow, "5");
		assertEquals(View.GONE, affirm.findViewById(R.id.receivableAnhao).getVisibility());
		click(flow, R.id.secretCodeChk);
		assertEquals(View.VISIBLE, affirm.findViewById(R.id.receivableAnhao).getVisibility());
		click(flow, R.id.submitBtn);
		said(flow, "请输入暗号");
		input(affirm, R.id.receivableAnhao).setText("a b!");
		click(flow, R.id.submitBtn);
		said(flow, "暗号只能包含字母、数字或汉字");
		input(affirm, R.id.receivableAnhao).setText("芝麻");
		click(flow, R.id.submitBtn);
		said(flow, "请输入手机号码");
		input(affirm, R.id.otherPhone).setText("1370013");
		click(flow, R.id.submitBtn);
		said(flow, "手机号码格式不正确");
		input(affirm, R.id.otherPhone).setText("13700137001");
		click(flow, R.id.submitBtn);
		// The number is well formed but is not 1003's 13700137000, which requestTransfer compares
		// it against. The button must be usable again after the refusal.
		said(flow, "收款人手机号与收款人不符");
		assertTrue(affirm.findViewById(R.id.submitBtn).isEnabled());
		input(affirm, R.id.otherPhone).setText("13700137000");
		click(flow, R.id.submitBtn);
		assertTrue(flow.log.toString(), flow.top() instanceof LibMerchantPayActivity);
	}

	@Test
	public void affirmWithoutPayeeMobileNeededAsksForNone() {
		Flow flow = transfer("&r_uid=1003&r_nickname=%E5%B0%8F%E5%88%9A");
		Intent intent = confirm(flow, "5").getIntent();
		TransferInfoRes.Body info = (TransferInfoRes.Body) intent.getSerializableExtra("transferInfo");
		// Edits the deserialized info and starts a fresh affirm screen on a copy of the Intent
		// carrying it, so only this flag differs. With it at 0, submit goes straight on.
		info.payeeMobileNeeded = 0;
		Flow affirm = new Flow();
		affirm.start(LibTransferAffirmActivity.class, new Intent(intent).putExtra("transferInfo", info));
		click(affirm, R.id.submitBtn);
		assertTrue(affirm.log.toString(), affirm.top() instanceof LibMerchantPayActivity);
	}
}
