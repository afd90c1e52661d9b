/*
 * Lets the user confirm a bound mobile number by entering an SMS code, and reports the outcome to
 * the calling activity. onCreate shows the number from the "bindedMobile" extra and starts a
 * 60-step CountDown with the resend button disabled; onCountDownFinished enables the button again.
 * OK checks the code format, disables itself and posts VALID_SMS_CODE, while resend posts
 * RESEND_VALID_SMS_CODE and restarts the countdown. Both replies arrive in onNetworkResult, told
 * apart by operation type. A successful reply leads to finishWithResult(true), as does a return
 * from either password request code.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.StaticVariable;
import com.raltator.whlib.data.ValidSmsCodeRes;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.CountDown;
import com.raltator.whlib.tools.FormatVerify;
import com.raltator.whlib.tools.PayPerRequire;

import java.util.HashMap;

public class LibVerifyCodeActivity extends BaseActivity implements View.OnClickListener, CountDown.OnCountDownListener{

	private InputText smsCodeInput;
	/**
	 * Read from the input when OK is pressed and sent as the "smsCode" parameter.
	 */
	private String smsCode;
	private CountDown countDown;
	private Button getCodeButton; 
	private TextView countText;
	
	/**
	 * 激活验证
	 */
	private void requestValidSmsCode(){
		showLoading(getResources().getString(R.string.lib_wait_note));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		// Common parameters come from App; each request then adds its operation type, and this one
		// also adds the code.
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.VALID_SMS_CODE.getOperationType());
		params.put("smsCode", smsCode);
		
		// The operation type passed here is what onNetworkResult compares to tell the two replies
		// apart.
		proxy.postRequest(this, "https://mpay.example/msdk/safepay", RequestInfo.VALID_SMS_CODE.getOperationType(), params, ValidSmsCodeRes.class);
		
	}
	
	/**
	 * 重新发送激活码通知
	 */
	private void resendSmsCode(){
		showLoading(getResources().getString(R.string.lib_wait_note));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.RESEND_VALID_SMS_CODE.getOperationType());
		
		proxy.postRequest(this, "https://mpay.example/msdk/safepay", RequestInfo.RESEND_VALID_SMS_CODE.getOperationType(), params, ValidSmsCodeRes.class);
		
	}
	
	@Override
	public void showErrorByCode(String operationType, int code) {
		super.showErrorByCode(operationType, code);
		// OK is disabled while a validation request is pending, so an error reported here turns it
		// back on for a retry.
		findViewById(R.id.okBtn).setEnabled(true);
	}
	
	@Override
	public void onNetworkResult(String operationType, Object result) {
		// Dismissed first so the loading view closes for both reply types.
		dismissLoading();
		if(RequestInfo.RESEND_VALID_SMS_CODE.getOperationType().equals(operationType)){
		    ValidSmsCodeRes res = (ValidSmsCodeRes) result;
		    // For a resend, only a failure is shown; a success changes nothing on screen.
		    if(res.head.code != ResultNetworkInfo.RESULT_SUCCESS.getValue()){
		    	showMessageDialog(null, res.head.getMsg());
		    }
		}else if(RequestInfo.VALID_SMS_CODE.getOperationType().equals(operationType)){
			ValidSmsCodeRes res = (ValidSmsCodeRes) result;
			if(res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
				// Finishes only when this check returns true; otherwise the screen stays open with
				// OK still disabled.
				if(PayPerRequire.verifyCodePayPer(this)){
					finishWithResult(true);
				}
			}else{
				// Re-enabled so the user can correct the code and try again.
				findViewById(R.id.okBtn).setEnabled(true);
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}
	
	public void finishWithResult(boolean booleanResult) {		
    	if(booleanResult){
    		// The flag on the shared entry info is cleared only on success, so a back press leaves
    		// it untouched.
    		App.getInstance().getEntryInfo().needValidMobile = 0;
    	}
		Intent intent = new Intent();  
		Bundle bundle = new Bundle();
		intent.putExtra("result", booleanResult);
		intent.putExtra("back_activity", "LibVerifyCodeActivity");
		intent.putExtras(bundle); 
		// RESULT_OK is set for both outcomes, so the caller must read the "result" extra to learn
		// whether validation passed; the bundle added above is empty.
		setResult(RESULT_OK, intent); 
		finish();
	}
	
	public void closeKeyboard() {
		closeSoftInput(smsCodeInput.getEditText());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either request code counts as success, whatever resultCode and data hold.
		if(requestCode == StaticVariable.REQUEST_CODE_SET_PAY_PASSWD || requestCode == StaticVariable.REQUEST_CODE_SKIP_PASSWD){
			finishWithResult(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, including one on the root layout, which matches neither branch and
		// so only hides the keyboard.
		closeKeyboard();
		int id = v.getId();
		if (id == R.id.okBtn) {
			smsCode = smsCodeInput.getText().toString();
			// A code that fails the format check is never sent.
			if(FormatVerify.checkSmsCode(smsCode)){
				findViewById(R.id.okBtn).setEnabled(false);
				requestValidSmsCode();
			}else{
				showMessageDialog(null, getResources().getString(R.string.lib_sms_format_err));
			}
		} else if (id == R.id.getCodeBtn) {
			// Resend stays locked in grey until the countdown ends, and the request goes out as
			// the countdown restarts.
			findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
			getCodeButton.setEnabled(false);
			getCodeButton.setTextColor(0xff999999);
			countDown.runTime(1000);
			resendSmsCode();
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_activate_verfiy_code_activity);
		countText = (TextView) findViewById(R.id.countNum);
		findViewById(R.id.getCodeBtn).setOnClickListener(this);
		findViewById(R.id.okBtn).setOnClickListener(this);
		findViewById(R.id.lib_activate_verfiy_code_activity).setOnClickListener(this);
		smsCodeInput = (InputText) findViewById(R.id.smsCodeEit);
		
		InputText phoneNum = (InputText) findViewById(R.id.phoneNum);
		phoneNum.setEditEnabled(false);
		phoneNum.setText(getIntent().getStringExtra("bindedMobile"));
		
		// The 60 matches the "60" restored in onCountDownFinished; the resend button starts
		// disabled until the first countdown ends.
		countDown = new CountDown(60);
		countDown.runTime(1000);
		countDown.setListener(this);
		getCodeButton = (Button) findViewById(R.id.getCodeBtn);
		getCodeButton.setEnabled(false);
		getCodeButton.setTextColor(0xff999999);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back always returns a false result in place of the default handling, and the event
			// is consumed.
			finishWithResult(false);
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCountDownFinished() {
		findViewById(R.id.countDownL).setVisibility(View.GONE);
		// Resets the label to its starting value for the next run.
		countText.setText("60" + getResources().getString(R.string.lib_seconds));
		getCodeButton.setEnabled(true);
		// The darker text marks the button as enabled again.
		getCodeButton.setTextColor(0xff444444);
	}

	@Override
	public void onCountDownRun(int millis, int second) {
		countText.setText(second + getResources().getString(R.string.lib_seconds));
	}
	
}
