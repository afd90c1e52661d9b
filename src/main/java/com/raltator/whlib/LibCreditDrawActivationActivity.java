/*
 * Runs credit draw activation with SMS verification. It shows the label, value and limit passed as
 * extras, then requests an SMS code for the bound or entered phone number. On success it enables
 * submit and starts a 60-second countdown that locks the get-code button, while LibSmsReceiver
 * fills the code field from incoming messages. Submitting sends the code through PayNetReq, and a
 * successful reply opens the success screen. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.BaseResult;
import com.raltator.whlib.data.GetCreditOrderInfoRes;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.myview.MyCheckBox;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.tools.AgreementTool;
import com.raltator.whlib.tools.CountDown;
import com.raltator.whlib.tools.CountDown.OnCountDownListener;
import com.raltator.whlib.tools.FormatVerify;
import com.raltator.whlib.tools.PayNetReq;

import unnamed.CreditDrawActivationEnableCallback;
import unnamed.TextCallback;

public class LibCreditDrawActivationActivity extends BaseActivity implements OnClickListener, TextCallback, OnCountDownListener {

	/**
	 * Read from the "body" extra; only its creditAcctEnabled flag is forwarded to the success
	 * screen.
	 */
	private GetCreditOrderInfoRes.Body creditOrderBody;
	private PayNetReq payNetReq;
	private String phoneNumber;
	private TextView countText,rechargeAmountView,rechargeNoteView,creditDrawView,userAgreementView,amountNoteView;
	private Button	getCodeButton;
	private CountDown countDown;
	private InputText smsCodeInput,phoneInput,boundPhoneInput;
	private LibSmsReceiver smsReceiver;
	private IntentFilter smsFilter;
	private MyCheckBox agreementCheckBox;
	private String smsCode;
	private String limit, line1Label, line1Value;

	private void initViews(){
		rechargeAmountView = (TextView)findViewById(R.id.rechargeAmount);
		rechargeNoteView = (TextView)findViewById(R.id.rechargeNote);
		rechargeNoteView.setText(line1Label);
		rechargeAmountView.setText(line1Value);
   	   	agreementCheckBox = (MyCheckBox) findViewById(R.id.agreementChk);
		agreementCheckBox.setCheck_box(R.drawable.lib_check_box);
		agreementCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
		// Starts checked; check changes are handled by a callback that holds this activity.
		agreementCheckBox.setChecked(true);
		agreementCheckBox.setCheckListener(new CreditDrawActivationEnableCallback(this));
		
		// Submit stays disabled until an SMS code request succeeds.
		findViewById(R.id.submitBtn).setEnabled(false);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		
		countText = (TextView)findViewById(R.id.countNum);
		smsCodeInput = (InputText)findViewById(R.id.smsCodeInput);
		phoneInput = (InputText)findViewById(R.id.phoneNumInput);
		boundPhoneInput = (InputText)findViewById(R.id.phoneNum);
		getCodeButton = (Button)findViewById(R.id.getCodeBtn);
		getCodeButton.setOnClickListener(this);
		
		// Sixty seconds matches the "60" text restored in onCountDownFinished.
		countDown = new CountDown(60);
		countDown.setListener(this);
		
		creditDrawView = (TextView) findViewById(R.id.crediteDraw);
		userAgreementView = (TextView) findViewById(R.id.userAgreement);
		userAgreementView.setOnClickListener(this);
		creditDrawView.setOnClickListener(this);
		
		amountNoteView = (TextView)findViewById(R.id.amountNote);
		String noteString = getString(R.string.lib_draw_note) + limit + getString(R.string.lib_draw_note1);
		SpannableStringBuilder ssb = new SpannableStringBuilder(noteString);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffeca723);
		// Colours the limit from a fixed offset of 5, which assumes the lib_draw_note prefix is
		// five characters long. For limit "5000", characters 5 to 8 are coloured.
		ssb.setSpan(foregroundColorSpan, 5, 5+limit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		amountNoteView.setText(ssb);
		if(!"".equals(App.getInstance().getEntryInfo().getBindedMobilePhoneNo())||App.getInstance().getEntryInfo().getBindedMobilePhoneNo()==null){
			phoneInput.setVisibility(View.GONE);
			boundPhoneInput.setVisibility(View.VISIBLE);
			boundPhoneInput.setText(App.getInstance().getEntryInfo().getBindedMobilePhoneNo());
			boundPhoneInput.setEditEnabled(false);
		} 
		// A member status of 1 hides the user agreement link.
		if(1==App.getInstance().getEntryInfo().getMemberStatus()){
			findViewById(R.id.userAgreement).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onNetworkResult(String operationType, Object response) {		
		dismissLoading();
		if(RequestInfo.SEND_RECEV_CREDIT_SMS_CODE.getOperationType().equals(operationType)){
			BaseResult result = (BaseResult)response;
			if(result.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
				findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
				findViewById(R.id.submitBtn).setEnabled(true);
				getCodeButton.setEnabled(false);
				getCodeButton.setTextColor(0xff999999);
				// Ticks every 1000 ms; onCountDownRun updates the label and onCountDownFinished
				// unlocks the button.
				countDown.runTime(1000);
			}else{
				showMessageDialog(null, result.head.getMsg());
			}
		}else if(RequestInfo.RECEIVE_CREDIT_AND_PAY.getOperationType().equals(operationType)){
			GetCreditOrderInfoRes res = (GetCreditOrderInfoRes)response;
			if(res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()){
				Intent intent = new Intent(LibCreditDrawActivationActivity.this, LibCreditDrawSuccessActivity.class);
				intent.putExtra("body", res.body);
				intent.putExtra("line1Value", line1Value);
				// creditOrderBody must be non-null here, because it comes from the intent extra.
				intent.putExtra("creditAcctEnabled", creditOrderBody.getCreditAcctEnabled());
				startActivity(intent);
			}else{
				showMessageDialog(null, res.head.getMsg());
			}
		}
		
	}


	@Override
	public void onText(String code) {
		smsCodeInput.setText(code);
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(R.id.submitBtn == viewId){
			smsCode = smsCodeInput.getText();
			// An empty code is rejected first, then a code that fails the format check; "0" is
			// passed through as given.
			if("".equals(smsCode)){
				showMessageDialog(null, getString(R.string.lib_enter_verification_code));
			}else if(!FormatVerify.checkSmsCode(smsCode)){
				showMessageDialog(null, getString(R.string.lib_sms_format_err));
			}else{
				payNetReq.receiveCreditAndPay(smsCode,"0");
			}
		}else if(R.id.getCodeBtn == viewId){
			if("".equals(App.getInstance().getEntryInfo().getBindedMobilePhoneNo())&&App.getInstance().getEntryInfo().getBindedMobilePhoneNo()!=null){
				phoneNumber = phoneInput.getText().toString();
				if("".equals(phoneNumber)){
					showMessageDialog(null, getString(R.string.lib_enter_mobile_number));
					return;
				}else if(!FormatVerify.checkPhone(phoneNumber)){
					showMessageDialog(null, getString(R.string.lib_phone_err));
					return;
				}
			}else {
				// The bound number sent here comes from getBindedMobilePhoneNo2, not from the
				// field shown on screen.
				phoneNumber = App.getInstance().getEntryInfo().getBindedMobilePhoneNo2();
			}
			payNetReq.sendReceiveCreditSmsCode(phoneNumber);
		}else if(R.id.crediteDraw == viewId){
			AgreementTool.creditAgreement(LibCreditDrawActivationActivity.this);
		}else if(R.id.userAgreement == viewId) {
			AgreementTool.serviceAgreement(LibCreditDrawActivationActivity.this);
		}
	}
    
	@Override
	public void onCountDownFinished() {
		findViewById(R.id.countDownL).setVisibility(View.GONE);
		// Resets the label to the full duration so the next countdown starts from the right text.
		countText.setText( "60" + getResources().getString(R.string.lib_seconds));
		getCodeButton.setEnabled(true);
		getCodeButton.setTextColor(0xff444444);
	}

	@Override
	public void onCountDownRun(int totalTime,int remainTime) {
		countText.setText(remainTime + getResources().getString(R.string.lib_seconds));
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.lib_credite_draw_activation_activity);
		creditOrderBody = (com.raltator.whlib.data.GetCreditOrderInfoRes.Body) getIntent().getSerializableExtra("body");
		line1Label = getIntent().getStringExtra("line1Label");
		line1Value = getIntent().getStringExtra("line1Value");
		limit = getIntent().getStringExtra("limit");
		payNetReq = new PayNetReq(LibCreditDrawActivationActivity.this,getHandler());
		// The platform's SMS-received broadcast action, which feeds onText through the receiver.
		smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		smsReceiver = new LibSmsReceiver();
		smsReceiver.setCodeCallback(LibCreditDrawActivationActivity.this);
		registerReceiver(smsReceiver,smsFilter);
		initViews();
    }

    @Override
    protected void onDestroy() {
    	// Pairs with registerReceiver in onCreate.
    	unregisterReceiver(smsReceiver);
    	super.onDestroy();
    }
    
	// 监听退出按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and only shows a confirm dialog; all other keys go to the
		// superclass.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showConfirmDialog(BackAppConstant.BACK, getString(R.string.lib_save_pay), getString(R.string.lib_operate_not_finish));
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
    
}
