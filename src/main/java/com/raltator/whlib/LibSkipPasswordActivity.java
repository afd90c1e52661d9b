/*
 * Shows the skip-password quota passed in the "quota" extra and lets the user switch skip-password
 * payment on or off, confirmed with the payment password. On submit, the checkbox state picks the
 * open or close request. On success, the server's skipPayPassType and the password are saved in
 * the shared entry info, and the type is returned to the caller under SKIP_PAY_PASS_TYPE. On
 * failure, the server message is shown and the screen stays open.
 */
package com.raltator.whlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.SkipPayPassRes;
import com.raltator.whlib.data.StaticVariable;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.myview.MyCheckBox;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.FormatVerify;

import java.util.HashMap;

import unnamed.SkipPasswordToggleListener;

/**
 * 免密支付设置页面(requestCode 6004)：显示免密额度(extra quota)，输入支付密码后开通或关闭免密支付
 */
public class LibSkipPasswordActivity extends BaseActivity implements View.OnClickListener {

	private MyCheckBox skipCheckBox;
	private InputText passwordInput;
	/**
	 * Captured at submit time, before validation, and reused by the request and by the success
	 * handler.
	 */
	private String password;

	/* 关闭输入法 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_skip_password_activity);
		((TextView) findViewById(R.id.quota)).setText(getString(R.string.lib_skip_pay_pass_quota, getIntent().getStringExtra("quota")));
		skipCheckBox = (MyCheckBox) findViewById(R.id.skipChk);
		skipCheckBox.setCheck_box(R.drawable.lib_check_box);
		skipCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
		skipCheckBox.setCheckListener(new SkipPasswordToggleListener(this));
		passwordInput = (InputText) findViewById(R.id.password);
		findViewById(R.id.submitBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		if (v.getId() == R.id.submitBtn) {
			password = passwordInput.getText();
			// Any failure of checkPayPassword shows the empty-password message, whatever the
			// actual reason.
			if (FormatVerify.checkPayPassword(password)) {
				requestSkipPayPass(skipCheckBox.isChecked());
			} else {
				showMessageDialog(null, getString(R.string.lib_pay_password_empty));
			}
		}
	}

	/**
	 * 开通或关闭免密支付
	 */
	private void requestSkipPayPass(boolean open) {
		showLoading(getString(R.string.lib_wait_note));
		// A checked box sends the open request and an unchecked one the close request.
		RequestInfo request = open ? RequestInfo.OPEN_SKIP_PAY_PASS : RequestInfo.COLSE_SKIP_PAY_PASS;
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", request.getOperationType());
		params.put("payPasswd", password);
		proxy.postRequest(this, "https://mpay.example/msdk/safepay", request.getOperationType(), params, SkipPayPassRes.class);
	}

	@Override
	public void onNetworkResult(String operationType, Object result) {
		dismissLoading();
		if (RequestInfo.OPEN_SKIP_PAY_PASS.getOperationType().equals(operationType)
				|| RequestInfo.COLSE_SKIP_PAY_PASS.getOperationType().equals(operationType)) {
			SkipPayPassRes res = (SkipPayPassRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				// 选过免密后 PayPerRequire 不再停在这一步；密码留给支付页回填
				App.getInstance().getEntryInfo().skipPayPassType = res.body.getSkipPayPassType();
				App.getInstance().getEntryInfo().setSkipPassword(password);
				Intent intent = new Intent();
				intent.putExtra(StaticVariable.SKIP_PAY_PASS_TYPE, res.body.getSkipPayPassType());
				// Only this path sets a result; leaving any other way returns Android's default
				// RESULT_CANCELED with no data.
				setResult(RESULT_OK, intent);
				finish();
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}
}
