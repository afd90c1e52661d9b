/*
 * Collects an SMS code to take the credit and pay, with or without a stored phone number. onCreate
 * binds views, chooses the layout from the balance-enough flag and from whether a bound number
 * exists, and registers the SMS receiver that fills the code field. onClick requests a code, or
 * submits the code plus the agreement state, through PayNetReq. onNetworkResult starts the
 * countdown and enables submit after a code is sent, or opens the success screen after payment.
 * The receiver must be unregistered in onDestroy.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.BaseResult;
import com.raltator.whlib.data.GetCreditOrderInfoRes;
import com.raltator.whlib.data.GetCreditOrderInfoRes.Body;
import com.raltator.whlib.myview.InputText;
import com.raltator.whlib.myview.MyCheckBox;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.tools.CountDown;
import com.raltator.whlib.tools.CountDown.OnCountDownListener;
import com.raltator.whlib.tools.FormatVerify;
import com.raltator.whlib.tools.PayNetReq;

import unnamed.TextCallback;

/**
 *  领取额度并支付（需要验证电话号码）
 *  1.交易金额 
 *  2.微博昵称 
 *  3.可用授信额度
 *  4.是否同意协议
 */
public class LibCrediteBalanceNotCheckPhoneActivity extends BaseActivity implements OnClickListener, OnCountDownListener, TextCallback  {

	/**
	 * 支付按钮
	 */
	private Button submitButton;
	
	/**
	 * 获取短信验证码
	 */
	private Button getCodeButton;
	
	/**
	 * 同意协议
	 */
	private MyCheckBox agreementCheckBox;
	
	private GetCreditOrderInfoRes.Body body;
	
	/**
	 * 输入短信验证码
	 */
	private InputText smsCodeInput;
	
	/**
	 * 倒计时
	 */
	private CountDown countDown;
	
	/**
	 * 倒计数显示时间
	 */
	private TextView countNumView;
	
	/**
	 * 当前订单说明
	 */
	private TextView rechargeNoteView;
	
	/**
	 * 显示交易金额
	 */
	private TextView rechargeAmountView;
	
	/**
	 * 显示电话号码
	 */
	private TextView phoneNumberView;
	
	/**
	 * 微博的昵称
	 */
	private TextView amountUserView;
	
	/**
	 * 可用授信额度
	 */
	private TextView userCreditAmountView;
	
	
	/**
	 *	短信接收器
	 */
	private LibSmsReceiver smsReceiver;
	
	/**
	 * 短信接收过滤器
	 */
	private IntentFilter smsFilter;
	
	/**
	 * 请求服务器
	 */
	private PayNetReq payNetReq;
	
	/**
	 * 短信验证码
	 */
	private String smsCode;
	
	private InputText phoneNumInput;
	
	private String line1Label;
	
	private String line1Value;
	
	
	/**
	 * Used only when balance-enough is "1": relabels submit, hides the SMS note and shows nickname
	 * and available credit; submitButton and body must already be set.
	 */
	private void showEnoughBalanceLayout(){
		// 设置支付按钮文字
		submitButton.setText(getString(R.string.lib_next_step));
		// 特殊支付不显示短信通知
		findViewById(R.id.smsNote).setVisibility(View.GONE);
		findViewById(R.id.accountabel).setVisibility(View.VISIBLE);// 可用授信额度界面
		findViewById(R.id.userAmount).setVisibility(View.VISIBLE);// 用户微博Amount
		
		amountUserView = (TextView) findViewById(R.id.amountUser);
		amountUserView.setText(App.getInstance().getEntryInfo().getWbNickName());// 昵称
		
		userCreditAmountView = (TextView) findViewById(R.id.userCrediteAmount);
		userCreditAmountView.setText(body.getCreditBalance());// 可用授信额度
	}
	
	/**
	 * Every reply dismisses the loading dialog before dispatching by operation type.
	 */
	@Override
	public void onNetworkResult(String operateCode, Object result) {
		//请求服务也结束就关闭等待框
		dismissLoading();
		
		// 申请发送短信验证码结果
		if(RequestInfo.SEND_RECEV_CREDIT_SMS_CODE.getOperationType().equals(operateCode)) {
			BaseResult baseResult = (BaseResult) result;
			// Submit becomes usable only after the server accepts the code request, unlike the
			// login screen, which enables it at click time.
			if(baseResult.head.code != ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				showMessageDialog(null, baseResult.head.getMsg());
			} else {
				// 倒计数
				findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
				getCodeButton.setEnabled(false);
				findViewById(R.id.submitBtn).setEnabled(true);
				getCodeButton.setTextColor(0xff999999);
				countDown.runTime(1000);
			}
		} else if (RequestInfo.RECEIVE_CREDIT_AND_PAY.getOperationType().equals(operateCode)) {
			
			GetCreditOrderInfoRes getCreditOrderInfoRes = (GetCreditOrderInfoRes) result;
			
			// On success the amount and the account flag of the body this screen was started with
			// are forwarded; this screen is not finished.
			if (getCreditOrderInfoRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				Intent intent = new Intent(this, LibCreditDrawSuccessActivity.class);
				intent.putExtra("body", getCreditOrderInfoRes.body);
				intent.putExtra("line1Value", this.line1Value);
				intent.putExtra("creditAcctEnabled", body.getCreditAcctEnabled());
				startActivity(intent);
			} else {
				showMessageDialog(null, getCreditOrderInfoRes.head.getMsg());
			}
			
		}
	}

	/**
	 * Called by the SMS receiver to fill the code field.
	 */
	@Override
	public void onText(String text) {
		smsCodeInput.setText(text);
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if (R.id.getCodeBtn == id) { // 获取短信验证码
			
			// A non-empty stored number is sent as is; only a typed number goes through the empty
			// and format checks. This matches onCreate, which shows the input only when the stored
			// number is empty.
			String mobile = App.getInstance().getEntryInfo().getBindedMobilePhoneNo2();
			
			if ("".equals(mobile)) {
				
				mobile = phoneNumInput.getText();
				
				if ("".equals(mobile)) {
					showMessageDialog(null, getString(R.string.lib_enter_mobile_number));
					return;
				} else {
					if(!FormatVerify.checkPhone(mobile)) {
						showMessageDialog(null, getString(R.string.lib_phone_err));
						return;
					}
				}
			}
			
			payNetReq.sendReceiveCreditSmsCode(mobile);
		} else if (R.id.submitBtn == id) { // 支付按钮
			// Checks run in order: code present, then code format. The agreement box is not
			// required; its state is sent as "1" when checked and "0" otherwise.
			smsCode = smsCodeInput.getText();
			 if("".equals(smsCode)) {
				showMessageDialog(null, getString(R.string.lib_enter_verification_code));
				 
			 } else {
				 if(!FormatVerify.checkSmsCode(smsCode)){
					 showMessageDialog(null, getString(R.string.lib_sms_format_err));
				 } else {
					 // checkbox是否选中
					 String param = "";
					 if (agreementCheckBox.isChecked() == true) {
						 param = "1";
					 } else {
						 param = "0";
					 }
					 payNetReq.receiveCreditAndPay(smsCode, param);
					 
				 }
			 }
		}
	}

	/**
	 * Restores the code button and resets the label to 60, matching the count CountDown was built
	 * with.
	 */
	@Override
	public void onCountDownFinished() {
		findViewById(R.id.countDownL).setVisibility(View.GONE);
		// 显示默认剩余60秒
		countNumView.setText("60" + getResources().getString(R.string.lib_seconds));
		getCodeButton.setEnabled(true);
		// 恢复可点击状态的颜色
		getCodeButton.setTextColor(0xff444444);
	}

	/**
	 * Updates the label on each tick with the remaining count.
	 */
	@Override
	public void onCountDownRun(int timeMillis, int count) {
		countNumView.setText(count + getResources().getString(R.string.lib_seconds));
	}

	/**
	 * Body and line1 values are read before anything displays them; submit starts disabled until a
	 * code request succeeds, and here the agreement box starts unchecked.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_credite_balance_enough_checkphone_activity);
		
		submitButton = (Button) findViewById(R.id.submitBtn);
		body = (Body) getIntent().getSerializableExtra("body");
		rechargeNoteView = (TextView) findViewById(R.id.rechargeNote);
		rechargeAmountView = (TextView) findViewById(R.id.rechargeAmount);
		phoneNumberView = (TextView) findViewById(R.id.phoneNumber);
		
		line1Label = getIntent().getStringExtra("line1Label");
		line1Value = getIntent().getStringExtra("line1Value");
		
		// The displayed number comes from getBindedMobilePhoneNo, while the code request and the
		// visibility test use getBindedMobilePhoneNo2.
		phoneNumberView.setText(App.getInstance().getEntryInfo().getBindedMobilePhoneNo());
		rechargeAmountView.setText(line1Value);
		rechargeNoteView.setText(line1Label);
		
		findViewById(R.id.submitBtn).setEnabled(false); // 默认支付按钮不能点击
		
		findViewById(R.id.getCodeBtn).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		agreementCheckBox = (MyCheckBox) findViewById(R.id.agreementChk);
		agreementCheckBox.setCheck_box(R.drawable.lib_check_box);
		agreementCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
		// 默认不勾选协议
		agreementCheckBox.setChecked(false);
		
		countNumView = (TextView) findViewById(R.id.countNum);
		
		getCodeButton = (Button) findViewById(R.id.getCodeBtn);
		getCodeButton.setOnClickListener(this);
		countDown = new CountDown(60);
		countDown.setListener(this);
		
		smsCodeInput = (InputText) findViewById(R.id.smsCodeInput);
		phoneNumInput = (InputText) findViewById(R.id.phoneNumInput);
		
		payNetReq = new PayNetReq(this, getHandler());
		
		// 判断支付类型进行不同的布局
		if("1".equals(body.getCreditBalanceEnough())){
			this.showEnoughBalanceLayout();
		}
		
		// An empty stored number swaps the read-only number row for the input field.
		if ("".equals(App.getInstance().getEntryInfo().getBindedMobilePhoneNo2())) {
			phoneNumInput.setVisibility(View.VISIBLE);
			findViewById(R.id.showPhoneNumber).setVisibility(View.GONE);
		}
		
		// Registered last, after all views exist, and released in onDestroy.
		smsFilter = new IntentFilter(android.provider.Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		smsReceiver = new LibSmsReceiver();
		smsReceiver.setCodeCallback(this);
		registerReceiver(smsReceiver, smsFilter);

	}
	
	
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver);//取消注册短信接收器
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The dialog is shown and the key consumed, as on the login screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			//创建退出对话框
			showConfirmDialog(BackAppConstant.BACK, getString(R.string.lib_save_pay), getString(R.string.lib_operate_not_finish));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
