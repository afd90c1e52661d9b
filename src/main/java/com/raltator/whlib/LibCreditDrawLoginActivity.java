/*
 * Drives a phone-number and SMS-code sign-up for credit. The user types a number, requests a code,
 * enters it (typed or filled in by the SMS receiver), and submits. Clicks go through onClick,
 * which validates input and fires PayNetReq requests. Replies come back through onNetworkResult,
 * keyed by operation type, which either starts the countdown or moves on to the next screen. The
 * SMS receiver registered in onCreate must be unregistered in onDestroy, and the order label and
 * amount from the intent are passed to every screen started from here.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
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

import unnamed.CreditDrawLoginEnableCallback;
import unnamed.TextCallback;

public class LibCreditDrawLoginActivity extends BaseActivity implements OnClickListener, TextCallback, OnCountDownListener {

	/**
	 *	短信接收器
	 */
	private LibSmsReceiver smsReceiver;
	
	/**
	 * 短信接收过滤器
	 */
	private IntentFilter smsFilter;
	
	/**
	 * 输入电话号码
	 */
	private InputText phoneNumInput;
	
	/**
	 * 输入短信验证码
	 */
	private InputText smsCodeInput;
	
	/**
	 * 手机号码
	 */
	private String phoneNumber;
	
	
	/**
	 * 	服务请求操作
	 */
	private PayNetReq payNetReq;
	
	/**
	 * 默认同意条款
	 */
	private MyCheckBox agreementCheckBox;
	
	/**
	 * 屏幕显示信息
	 */
	private Display display;
	
	/**
	 * 获取短信验证码按钮
	 */
	private Button getCodeButton;
	
	/**
	 * 短信验证码倒计数
	 */
	private CountDown countDown;
	
	/**
	 * 短信验证码倒计数时间
	 */
	private TextView countNumView;
	
	/**
	 * 用于提示用户当前操作是哪笔订单
	 */
	private TextView rechargeNoteView;
	
	/**
	 * 使用显示支付金额
	 */
	private TextView rechargeAmountView;
	
	/**
	 * Order label and amount text, read from the launching intent in onCreate before initViews
	 * shows them; both are forwarded as extras to the screens started from here.
	 */
	private String line1Label;
	
	private String line1Value;
	
	
	/**
	 * Read from the intent and only forwarded to the login screen.
	 */
	private String limit;
	
	/**
	 * Builds the request helper and binds views, so it must run after setContentView and after the
	 * line1 fields are read, since it writes them into the order views. The agreement box starts
	 * checked with a CreditDrawLoginEnableCallback on this activity as its listener, while submit
	 * starts disabled until a code is requested.
	 */
	private void initViews(){
		payNetReq = new PayNetReq(this, getHandler());// 服务请求操作
		smsCodeInput = (InputText) findViewById(R.id.smsCodeInput);// 输入短信验证码
		
		/**
		 * 同意支付条款
		 */
		agreementCheckBox = (MyCheckBox) findViewById(R.id.agreementChk);
		agreementCheckBox.setCheck_box(R.drawable.lib_check_box);
		agreementCheckBox.setCheck_box_checked(R.drawable.lib_check_box_checked);
		
		//默认同意
		agreementCheckBox.setChecked(true);
		//设置是否可点击
		agreementCheckBox.setCheckListener(new CreditDrawLoginEnableCallback(this));
		
		// 确定按钮默认不可用
		findViewById(R.id.submitBtn).setEnabled(false);
		
		display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		//留出底部高度
		int bottomHeight = display.getHeight() - dpToPx(180);
		
		findViewById(R.id.weiBoLogin).setOnClickListener(this);
		
		findViewById(R.id.submitBtn).setOnClickListener(this);// 确定
		findViewById(R.id.userAgreement).setOnClickListener(this);
		
		getCodeButton = (Button) findViewById(R.id.getCodeBtn);
		getCodeButton.setOnClickListener(this);
		
		// Built with 60; onCountDownFinished resets the label to the same 60.
		countDown = new CountDown(60);
		countDown.setListener(this);
		
		phoneNumInput = (InputText) findViewById(R.id.phoneNumInput);
		countNumView = (TextView) findViewById(R.id.countNum);
		
		rechargeNoteView = (TextView) findViewById(R.id.rechargeNote);
		rechargeAmountView = (TextView) findViewById(R.id.rechargeAmount);
		rechargeAmountView.setText(line1Value);
		rechargeNoteView.setText(line1Label);
	}
	
	/**
	 * Scales dp by the display density and adds 0.5 before the int cast to round to nearest: 3 dp
	 * at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public int dpToPx(float dp){
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
	
	/**
	 * Every reply first dismisses the loading dialog, then is dispatched by operation type; any
	 * other operation code is ignored.
	 */
	@Override
	public void onNetworkResult(String operateCode, Object result) {
		//请求服务也结束就关闭等待框
		dismissLoading();
		// 申请发送短信验证码结果
		if(RequestInfo.SEND_RECEV_CREDIT_SMS_CODE.getOperationType().equals(operateCode)) {
			BaseResult baseResult = (BaseResult) result;
			// A non-success head shows the server message and leaves the code button enabled;
			// success greys the button and starts the ticking countdown.
			if(baseResult.head.code != ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				showMessageDialog(null, baseResult.head.getMsg());
			} else {
				// 倒计数
				findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
				getCodeButton.setEnabled(false);
				getCodeButton.setTextColor(0xff999999);
				countDown.runTime(1000);
			}
		// 申请获得额度与支付结果
		} else if(RequestInfo.RECEIVE_CREDIT_AND_PAY.getOperationType().equals(operateCode)) {
			// The result body and amount go into one intent; the target class is set only on a
			// success head.
			GetCreditOrderInfoRes getCreditOrderInfoRes = (GetCreditOrderInfoRes) result;
			Intent intent = new Intent();
			
			//获得当前行的值
			intent.putExtra("body", getCreditOrderInfoRes.body);
			intent.putExtra("line1Value", line1Value);
			
			if (getCreditOrderInfoRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {				
				// Only balance-enough "0" with account-enabled "1" goes to the balance screen;
				// every other success case, including balance-enough "1", goes to the success
				// screen. Each path finishes this activity so back does not return here.
				if("0".equals(getCreditOrderInfoRes.body.getCreditBalanceEnough())){
					if ("1".equals(getCreditOrderInfoRes.body.getCreditAcctEnabled())) {
						//转到额度提示界面
						intent.setClass(this, LibCrediteBalanceEnoughOrNotActivity.class);
						startActivity(intent);
						finish();
					} else {
						//授信成功，但是额度不足跳转到支付成功页面
						intent.setClass(this, LibCreditDrawSuccessActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					// 授信成功跳转到支付成功页面
					intent.setClass(this, LibCreditDrawSuccessActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				showMessageDialog(null, getCreditOrderInfoRes.head.getMsg());
			}
		}
	}

	/**
	 * 关闭输入法
	 */
	public void closeKeyboard() {
		// 关闭输入法
		closeSoftInput(phoneNumInput.getEditText());
	}

	/**
	 * Called by the SMS receiver registered in onCreate to fill the code field automatically.
	 */
	@Override
	public void onText(String text) {
		smsCodeInput.setText(text);
	}
	
	/**
	 * Reads the field cached by onClick, so callers must set phoneNumber first; an empty number
	 * and a badly formatted one show different dialogs and both return false.
	 */
	public boolean checkPhoneNumber() {
		if("".equals(phoneNumber)){
			showMessageDialog(null, getResources().getString(R.string.lib_enter_mobile_number));
			return false;
		}else {
			if(!FormatVerify.checkPhone(phoneNumber)) {
				showMessageDialog(null, getResources().getString(R.string.lib_phone_err));
				return false;
			}
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		//关闭输入法
		this.closeKeyboard();
		
		// Every click has already closed the keyboard before branching on the view id.
		int id = v.getId();
		if (R.id.weiBoLogin == id) {    //微博登录
			
			// Hands the order label, amount and limit to the login screen with a CreditWeiBoLogin
			// flag of 1; this activity stays on the stack.
			Intent intent = new Intent();
			intent.setClass(this, LibLoginActivity.class);
			intent.putExtra("CreditWeiBoLogin", 1);
			intent.putExtra("line1Label", line1Label);
			intent.putExtra("line1Value", line1Value);
			intent.putExtra("limit", limit);
			startActivity(intent);
			
		} else if (R.id.userAgreement == id) {
			
			// 显示用户协议
			AgreementTool.userAgreement(this);
			
		} else if (R.id.submitBtn == id) {
			/**
			 * 确定按钮
			 */
			String smsCode = smsCodeInput.getText();

			// Submit checks in order: phone number, code present, code format; only when all pass
			// is the pay request sent, with the fixed second argument "0".
			phoneNumber = phoneNumInput.getText().toString();
			
			if (checkPhoneNumber()) {
				// 是否输入验证码
				if("".equals(smsCode)){
					showMessageDialog(null, getString(R.string.lib_enter_verification_code));
				} else {
					// 验证码格式
					if(!FormatVerify.checkSmsCode(smsCode)) {
						showMessageDialog(null, getString(R.string.lib_sms_format_err));
					} else {
						payNetReq.receiveCreditAndPay(smsCode, "0");
					}
				}
			}
		} else if (R.id.getCodeBtn == id) {
			phoneNumber = phoneNumInput.getText().toString();
			
			if (checkPhoneNumber()) {
				// Submit becomes usable as soon as a valid number is sent for a code, before the
				// send result arrives, while the agreement box is checked.
				findViewById(R.id.submitBtn).setEnabled(agreementCheckBox.isChecked());
				payNetReq.sendReceiveCreditSmsCode(phoneNumber);
			}
		}
	}

	@Override
	public void onCountDownFinished() {
		findViewById(R.id.countDownL).setVisibility(View.GONE);
		// 显示默认剩余60秒
		countNumView.setText("60" + getResources().getString(R.string.lib_seconds));
		getCodeButton.setEnabled(true);
		// 恢复可点击状态的颜色
		getCodeButton.setTextColor(0xff444444);
	}

	@Override
	public void onCountDownRun(int timeMillis, int count) {
		countNumView.setText(count + getResources().getString(R.string.lib_seconds));
	}
	
	/**
	 * Intent extras are read before initViews because it displays them; the receiver registered
	 * here is released in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_credite_draw_login_activity);
		
		line1Label = getIntent().getStringExtra("line1Label");
		line1Value = getIntent().getStringExtra("line1Value");
		limit = getIntent().getStringExtra("limit");
		
		//短信自动填写，注册短信接收器
		smsFilter = new IntentFilter(android.provider.Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		smsReceiver = new LibSmsReceiver();
		smsReceiver.setCodeCallback(this);
		registerReceiver(smsReceiver, smsFilter);
		
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver);//取消注册短信接收器 
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed and a confirm dialog opened instead of leaving; other keys fall through
		// to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			//创建退出对话框
			showConfirmDialog(BackAppConstant.BACK, getString(R.string.lib_save_pay), getString(R.string.lib_operate_not_finish));
			return true;			
		}
		return super.onKeyDown(keyCode, event);
	}

}
