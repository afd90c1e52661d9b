/*
 * Runs an SMS security check. The phone number from the intent is shown read-only, the user enters
 * an SMS code, and the code is validated on the server with securityProduct "Mobile". A countdown
 * seeded with 60 starts when the page opens and again on each resend, and the resend button is
 * enabled only when the countdown finishes. Submit is disabled while validation runs and enabled
 * again on the error paths. On success, the reply either opens LibPaySuccessActivity with
 * LibMerchantPayActivity.successPageInfo, or stores the returned token in App and starts a
 * CheckOrder check.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BaseResult;
import com.raltator.whlib.data.ValidSecurityRes;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.CheckOrder;
import com.raltator.whlib.tools.CountDown;
import com.raltator.whlib.tools.CountDown.OnCountDownListener;
import com.raltator.whlib.tools.FormatVerify;

import java.util.HashMap;

import unnamed.FinishClickListener;
import unnamed.FinishViewListener;
import unnamed.MessageDialog;
import unnamed.SafetyCheckResultCallback;

/**
 * 手机安全校验
 */
public class LibSafetyPhoneCheckActivity extends BaseActivity implements
		View.OnClickListener, OnCountDownListener {

	/**
	 * One CountDown instance serves the first run and every resend. Its listener is cleared in
	 * onDestroy.
	 */
	private CountDown countDown;

	/**
	 * 手机号
	 */
	private InputText phoneInput;

	/**
	 * 短信验证码
	 */
	private InputText smsCodeInput;

	/**
	 * 短信验证码
	 */
	private String smsCode;

	/**
	 * 再次获取短信验证码
	 */
	private Button getCodeBtn;

	/**
	 * 倒数计时
	 */
	private TextView countNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_safety_phone_check_activity);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		((TextView) findViewById(R.id.titleTxt)).setText(getIntent()
				.getStringExtra("safetyPhoneCheckTitle"));
		phoneInput = (InputText) findViewById(R.id.phoneNum);
		// The phone number is shown for display only and cannot be edited.
		phoneInput.setEditEnabled(false);
		smsCodeInput = (InputText) findViewById(R.id.smsCodeEit);
		String phoneNum = getIntent().getStringExtra("safetyPhoneNum");
		phoneInput.setText(phoneNum);
		countNum = (TextView) findViewById(R.id.countNum);
		getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
		getCodeBtn.setOnClickListener(this);
		// The resend button stays disabled until onCountDownFinished enables it.
		getCodeBtn.setEnabled(false);
		getCodeBtn.setTextColor(0xff999999);
		// The seed of 60 matches the "60" label that onCountDownFinished restores for the next
		// run.
		countDown = new CountDown(60);
		// runTime is called before setListener; the listener is attached right after.
		countDown.runTime(1000);
		countDown.setListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.submitBtn) {
			smsCode = smsCodeInput.getText();
			// An empty code and a badly formatted code get separate messages. No request is sent
			// in either case.
			if ("".equals(smsCode)) {
				showMessageDialog(null,
						getResources().getString(R.string.lib_enter_verification_code));
			} else {
				if (FormatVerify.checkSmsCode(smsCode)) {
					// Submit is disabled to block repeated submissions. It is enabled again by
					// showErrorByCode or by the general failure branch in onNetworkResult.
					findViewById(R.id.submitBtn).setEnabled(false);
					validateSmsCode();
				} else {
					showMessageDialog(null,
							getResources().getString(R.string.lib_sms_format_err));
				}
			}
		} else if (viewId == R.id.getCodeBtn) {
			// The countdown row is shown and the countdown restarted before the resend request
			// goes out.
			findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
			getCodeBtn.setEnabled(false);
			getCodeBtn.setTextColor(0xff999999);
			countDown.runTime(1000);
			// 再次获取验证码
			resendSmsCode();
		}
	}

	/**
	 * 再次请求短信验证码
	 */
	private void resendSmsCode() {
		showLoading(getResources().getString(R.string.lib_wait_note));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance()
				.buildRequestParams(this);
		params.put("operationType",
				RequestInfo.RESEND_SECURITY_PRODUCT_CODE.getOperationType());
		proxy.postRequest(this, "https://payment.example/msdk/safepay",
				RequestInfo.RESEND_SECURITY_PRODUCT_CODE.getOperationType(),
				params, BaseResult.class);
	}

	/**
	 * 提交短信验证码
	 */
	private void validateSmsCode() {
		showLoading(getResources().getString(R.string.lib_wait_note));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance()
				.buildRequestParams(this);
		params.put("operationType",
				RequestInfo.VALID_SECURITY_PRODUCT.getOperationType());
		params.put("securityProduct", "Mobile");
		params.put("code", smsCode);
		// The token is added only when App holds a non-null, non-empty value.
		if (App.getInstance().token != null
				&& !"".equals(App.getInstance().token)) {
			params.put("token", App.getInstance().token);
		}
		proxy.postRequest(this, "https://payment.example/msdk/safepay",
				RequestInfo.VALID_SECURITY_PRODUCT.getOperationType(),
				params, ValidSecurityRes.class);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void showErrorByCode(String operationType, int errorCode) {
		// Network errors reported through this override also enable submit again, so the user can
		// retry.
		super.showErrorByCode(operationType, errorCode);
		findViewById(R.id.submitBtn).setEnabled(true);
	}

	@Override
	public void onNetworkResult(String operationType, Object result) {
		dismissLoading();
		if (RequestInfo.RESEND_SECURITY_PRODUCT_CODE.getOperationType().equals(
				operationType)) {
			BaseResult res = (BaseResult) result;
			// A successful resend is silent; only a failure shows the server message.
			if (res.head.code != ResultNetworkInfo.RESULT_SUCCESS
					.getValue()) {
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (RequestInfo.VALID_SECURITY_PRODUCT.getOperationType()
				.equals(operationType)) {
			ValidSecurityRes res = (ValidSecurityRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS
					.getValue()) {
				// A success value of "1" goes straight to the success page. Any other value saves
				// the token and starts a CheckOrder check instead.
				if ("1".equals(res.body.getSuccess())) {
					// 直接到成功页面
					Intent intent = new Intent(this,
							LibPaySuccessActivity.class);
					intent.putExtra("successPageInfo",
							LibMerchantPayActivity.successPageInfo);
					startActivity(intent);
				} else {
					// 查询支付结果
					App.getInstance().token = res.body.getToken();
					// The token is stored in App before the check starts, so later validateSmsCode
					// requests send it.
					CheckOrder checkOrder = new CheckOrder(this, new SafetyCheckResultCallback(this));
					checkOrder.startCheck();
				}
			} else if (res.head.code == ResultNetworkInfo.CARD_INFO_ERR
					.getValue()) {
				// 卡信息错误时弹出错误框
				showErrorDialog(null, res.head.getMsg());
			} else {
				// Submit is enabled again only in this general failure branch. The card-error
				// branch above leaves it disabled and shows the dialog built by showErrorDialog.
				findViewById(R.id.submitBtn).setEnabled(true);
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	/**
	 * 错误弹出框
	 */
	private void showErrorDialog(String title, String content) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setDialogTitle(title);
		dialog.setMessage(content);
		// Both the confirm and the cancel callback get listeners built with this activity.
		dialog.setConfirmCallback(new FinishClickListener(this));
		dialog.setCancelCallback(new FinishViewListener(this));
		dialog.show();
	}

	@Override
	public void onCountDownFinished() {
		findViewById(R.id.countDownL).setVisibility(View.GONE);
		// The label is reset to 60 seconds, ready for the next countdown, while the countdown row
		// is hidden.
		countNum.setText("60"
				+ getResources().getString(R.string.lib_seconds));
		getCodeBtn.setEnabled(true);
		getCodeBtn.setTextColor(0xff444444);
	}

	@Override
	public void onCountDownRun(int totalMillisecondAfterStart,
			int remainingSeconds) {
		countNum.setText(remainingSeconds
				+ getResources().getString(R.string.lib_seconds));
	}

	@Override
	protected void onDestroy() {
		countDown.setListener(null);//倒计时不再回调已关闭的页面
		super.onDestroy();
	}

}
