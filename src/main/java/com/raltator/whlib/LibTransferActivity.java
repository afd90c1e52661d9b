/*
 * Transfer entry screen. It loads the transferable balance on start, then collects a payee, an
 * amount and a reason, validates them, and asks the server for transfer info. The payee is either
 * a phone number or the uid from the launch PayInfo. The phone checkbox chooses between the two
 * and starts checked when PayInfo has no uid. A successful info response opens a confirmation
 * dialog whose OK listener receives that response. The back key asks for confirmation instead of
 * leaving. Static accessors let listener classes defined elsewhere reach the private fields.
 */
package com.raltator.whlib;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.PayInfo;
import com.raltator.whlib.data.TransferBalanceRes;
import com.raltator.whlib.data.TransferInfoRes;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.myview.MyCheckBox;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.FormatVerify;
import com.raltator.whlib.tools.PhoneBook;

import java.util.HashMap;

import unnamed.DismissClickListener;
import unnamed.PhoneBookClickListener;
import unnamed.PhoneNumberReplyListener;
import unnamed.ReasonPickerClickListener;
import unnamed.TransferConfirmClickListener;
import unnamed.TransferVisibilityListener;

/**
 * 转账入口页面(支付类型 4)
 */
public class LibTransferActivity extends BaseActivity implements View.OnClickListener {

	private InputText phoneNumInput;
	/**
	 * Created with the activity and reused for contact lookups in onActivityResult and through
	 * getPhoneBook.
	 */
	private PhoneBook phoneBook = new PhoneBook();
	/** 转账理由列表当前选中的位置 */
	private int reasonIndex;
	private InputText reasonInput;
	private InputText amountInput;
	private MyCheckBox phoneCheckBox;

	public static InputText getPhoneNumInput(LibTransferActivity activity) {
		return activity.phoneNumInput;
	}

	public static PhoneBook getPhoneBook(LibTransferActivity activity) {
		return activity.phoneBook;
	}

	public static int getReasonIndex(LibTransferActivity activity) {
		return activity.reasonIndex;
	}

	public static void setReasonIndex(LibTransferActivity activity, int reasonIndex) {
		activity.reasonIndex = reasonIndex;
	}

	public static InputText getReasonInput(LibTransferActivity activity) {
		return activity.reasonInput;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_transfer_activity);
		phoneNumInput = (InputText) findViewById(R.id.phoneNumInput);
		amountInput = (InputText) findViewById(R.id.amountInput);
		reasonInput = (InputText) findViewById(R.id.reasonInput);
		phoneNumInput.setBtnClik(new PhoneBookClickListener(this));
		reasonInput.setBtnClik(new ReasonPickerClickListener(this));
		findViewById(R.id.submitBtn).setOnClickListener(this);

		// 启动参数带了收款人(r_uid)时默认向其转账，勾选后改为转到手机号
		PayInfo payInfo = App.getInstance().getEntryInfo().getPayInfo();
		// A null or empty uid means there is no preset payee, so the phone path is used and the
		// payee line keeps its layout visibility.
		boolean toPhone = payInfo.uid == null || "".equals(payInfo.uid);
		if (!toPhone) {
			TextView payee = (TextView) findViewById(R.id.payeeName);
			payee.setText(getString(R.string.lib_transfer_payee) + payInfo.nickname);
			payee.setVisibility(View.VISIBLE);
		}
		phoneCheckBox = (MyCheckBox) findViewById(R.id.phoneChk);
		phoneCheckBox.setCheck_box(R.drawable.lib_check_box);
		phoneCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
		phoneCheckBox.setChecked(toPhone);
		TransferVisibilityListener visibilityListener = new TransferVisibilityListener(this);
		phoneCheckBox.setCheckListener(visibilityListener);
		// Called once by hand so the initial field visibility matches toPhone, because setChecked
		// ran before the listener was attached.
		visibilityListener.onToggle(toPhone);

		// The balance request is sent on every creation of the activity.
		requestTransferBalance();
	}

	/**
	 * 获取可转账余额
	 */
	private void requestTransferBalance() {
		showLoading(getString(R.string.lib_wait_note));
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.GET_TRANSFER_BALANCE.getOperationType());
		new SNetworkProxy(getHandler()).postRequest(this, "https://api.wallet.example/msdk/safepay",
				RequestInfo.GET_TRANSFER_BALANCE.getOperationType(), params, TransferBalanceRes.class);
	}

	/**
	 * 查询收款人信息：勾选时按手机号，否则按启动参数的收款人
	 */
	private void requestTransferInfo(String mobile, String amount) {
		showLoading(getString(R.string.lib_wait_note));
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		// The checkbox state at request time decides which payee key is sent. Only one of mobile
		// and payeeUid is included.
		if (phoneCheckBox.isChecked()) {
			params.put("mobile", mobile);
		} else {
			params.put("payeeUid", App.getInstance().getEntryInfo().getPayInfo().uid);
		}
		params.put("amount", amount);
		// The reason text is sent as typed; it is not validated and may be empty.
		params.put("payReason", reasonInput.getText());
		params.put("operationType", RequestInfo.GET_TRANSFER_INFO.getOperationType());
		new SNetworkProxy(getHandler()).postRequest(this, "https://api.wallet.example/msdk/safepay",
				RequestInfo.GET_TRANSFER_INFO.getOperationType(), params, TransferInfoRes.class);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submitBtn) {
			// Both inputs are closed, because either may hold focus.
			closeSoftInput(phoneNumInput.getEditText());
			closeSoftInput(amountInput.getEditText());
			// The mobile number is trimmed but the amount is not, so checkAmount sees the raw
			// text.
			String mobile = phoneNumInput.getText().trim();
			String amount = amountInput.getText();
			// The phone number is checked only when the phone box is ticked. An empty number gets
			// its own prompt rather than the format error.
			if (phoneCheckBox.isChecked() && !FormatVerify.checkPhone(mobile)) {
				showMessageDialog(null, getString("".equals(mobile) ? R.string.lib_enter_mobile_number : R.string.lib_phone_err));
			} else if (!FormatVerify.checkAmount(amount) || Double.parseDouble(amount) <= 0) {
				showMessageDialog(null, getString(R.string.lib_amount_note));
			} else {
				requestTransferInfo(mobile, amount);
			}
		}
	}

	@Override
	public void onNetworkResult(String operationType, Object result) {
		dismissLoading();
		// Responses are routed by the operation type tag given to postRequest.
		if (RequestInfo.GET_TRANSFER_BALANCE.getOperationType().equals(operationType)) {
			TransferBalanceRes res = (TransferBalanceRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				((TextView) findViewById(R.id.balance)).setText(getString(R.string.lib_transfer_balance)
						+ res.body.getBalance() + getString(R.string.lib_yuan));
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (RequestInfo.GET_TRANSFER_INFO.getOperationType().equals(operationType)) {
			TransferInfoRes res = (TransferInfoRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				// 确认框：您将向某某转账多少元，确认转账吗？
				new AlertDialog.Builder(this)
						.setMessage(getString(R.string.lib_weibo_tranfer) + res.body.getWbNickName()
								+ getString(R.string.lib_payment_month) + res.body.getAmount()
								+ getString(R.string.libpayment_sure))
						.setPositiveButton(android.R.string.ok, new TransferConfirmClickListener(this, res))
						.setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
						.show();
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键需确认后才放弃转账(200002)
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is always consumed here; showConfirmDialog with BackAppConstant.BACK
			// handles whether to leave.
			showConfirmDialog(BackAppConstant.BACK, getString(R.string.lib_save_pay), getString(R.string.lib_operate_not_finish));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first, so BaseActivity's own result handling still happens.
		super.onActivityResult(requestCode, resultCode, data);
		// 从通讯录选中联系人后回填手机号
		if (requestCode == PhoneBook.PICK_CONTACT && resultCode == RESULT_OK) {
			// Only a successful contact pick triggers the lookup; the reply listener receives the
			// chosen number.
			phoneBook.getPhoneNum(this, data, new PhoneNumberReplyListener(this));
		}
	}
}
