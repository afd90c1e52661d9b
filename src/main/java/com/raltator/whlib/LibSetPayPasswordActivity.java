/*
 * Lets the user enter a payment password twice and, once it passes the format and match checks,
 * sends it to the server to activate the payment account. If the member status is -1, the account
 * is created in the same request. On success it sets member status 1, stores the password in the
 * shared entry info, and shows a dialog whose callbacks carry the flow on. Leaving through the
 * back key or a returning skip-password screen goes through finishWithResult, so the caller gets a
 * "result" extra.
 */
package com.raltator.whlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raltator.android.app.R;
import com.raltator.whlib.data.ActivateMemberRes;
import com.raltator.whlib.data.StaticVariable;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.myview.MyCheckBox;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.FormatVerify;

import java.util.HashMap;

import unnamed.MessageDialog;
import unnamed.PasswordVisibilityListener;
import unnamed.SetPasswordClickListener;
import unnamed.SetPasswordListener;
import unnamed.SubmitButtonEnabler;

/**
 * 设置支付密码页面(requestCode 6003)
 */
public class LibSetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both inputs must hold equal text before any request is sent.
	 */
	private InputText passwordInput, passwordRepeatInput;
	/**
	 * Set in onClick only after both checks pass. requestActivate sends it and onNetworkResult
	 * copies it into entry info, so it must not change while a request is in flight.
	 */
	private String password;

	/**
	 * Gives code outside this class access to the private password input.
	 */
	public static InputText getPasswordInput(LibSetPayPasswordActivity activity) {
		return activity.passwordInput;
	}

	/* 关闭输入法 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard closes whichever field has focus.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * 调用方读取 "result"，所以返回时总是带上 data(返回键也一样)
	 */
	public void finishWithResult(boolean booleanResult) {
		Intent intent = new Intent();
		intent.putExtra("result", booleanResult);
		intent.putExtra("back_activity", "LibSetPayPasswordActivity");
		// RESULT_OK is sent for both true and false, so the caller must tell success from cancel
		// by the "result" extra, not by the result code.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_set_pay_password_activity);
		passwordInput = (InputText) findViewById(R.id.password);
		passwordRepeatInput = (InputText) findViewById(R.id.passwordRepeat);
		// 显示密码，默认不显示
		MyCheckBox showPasswordCheckBox = (MyCheckBox) findViewById(R.id.showPasswordChk);
		showPasswordCheckBox.setCheck_box(R.drawable.lib_check_box);
		showPasswordCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
		showPasswordCheckBox.setCheckListener(new PasswordVisibilityListener(this));
		// 同意协议才可提交，默认同意
		MyCheckBox agreementCheckBox = (MyCheckBox) findViewById(R.id.agreementChk);
		agreementCheckBox.setCheck_box(R.drawable.lib_check_box);
		agreementCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
		agreementCheckBox.setChecked(true);
		agreementCheckBox.setCheckListener(new SubmitButtonEnabler(this));
		findViewById(R.id.submitBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, before the view id is checked.
		hideKeyboard();
		if (v.getId() == R.id.submitBtn) {
			// checkSetPayPassword returns the string "true" when the text is valid and otherwise
			// the message to show, so its result is compared with "true" rather than used as a
			// flag.
			String check = FormatVerify.checkSetPayPassword(passwordInput.getText(), this);
			if (!"true".equals(check)) {
				showMessageDialog(null, check);
			} else if (!passwordInput.getText().equals(passwordRepeatInput.getText())) {
				showMessageDialog(null, getString(R.string.lib_pay_password_not_same));
			} else {
				password = passwordInput.getText();
				requestActivate();
			}
		}
	}

	/**
	 * 开通支付账户并设置支付密码(未开户的先创建)
	 */
	private void requestActivate() {
		showLoading(getString(R.string.lib_wait_note));
		// Member status -1 selects the combined create-and-activate request; any other status
		// sends ACTIVATE_MEMBER only.
		RequestInfo request = App.getInstance().getEntryInfo().getMemberStatus() == -1
				? RequestInfo.CREATE_AND_ACTIVATE_MEMBER : RequestInfo.ACTIVATE_MEMBER;
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		// The operation type is sent as a parameter and also given to the proxy as the tag that
		// onNetworkResult matches on.
		params.put("operationType", request.getOperationType());
		params.put("payPasswd", password);
		proxy.postRequest(this, "https://mpay.example/msdk/safepay", request.getOperationType(), params, ActivateMemberRes.class);
	}

	@Override
	public void onNetworkResult(String operationType, Object result) {
		dismissLoading();
		if (RequestInfo.ACTIVATE_MEMBER.getOperationType().equals(operationType)
				|| RequestInfo.CREATE_AND_ACTIVATE_MEMBER.getOperationType().equals(operationType)) {
			ActivateMemberRes res = (ActivateMemberRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				// Status 1 means a later activation on this app instance takes the ACTIVATE_MEMBER
				// branch instead of creating the account again.
				App.getInstance().getEntryInfo().setMemberStatus(1);
				// 支付页返回后用它回填支付密码
				App.getInstance().getEntryInfo().setSkipPassword(password);
				MessageDialog dialog = new MessageDialog(this);
				dialog.setMessage(getString(R.string.lib_set_pay_password_success));
				dialog.setConfirmCallback(new SetPasswordClickListener(this));
				dialog.setCancelCallback(new SetPasswordListener(this));
				dialog.show();
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return with REQUEST_CODE_SKIP_PASSWD ends this screen with result true, whatever its
		// resultCode. Other request codes are ignored.
		if (requestCode == StaticVariable.REQUEST_CODE_SKIP_PASSWD) {
			finishWithResult(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and the screen finishes with false, so the caller still
			// receives data instead of a bare cancel.
			finishWithResult(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
