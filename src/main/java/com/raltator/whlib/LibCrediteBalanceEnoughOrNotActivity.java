/*
 * Shows whether the granted credit covers the order, with the amount, nickname and available
 * credit. onCreate switches the layout on the balance-enough flag: "1" shows a pay button, and any
 * other value shows the shortage views and a back button. A pay click sends the pay request
 * through PayNetReq. A successful reply opens the success screen with the new body, the amount and
 * this screen's account-enabled flag.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.GetCreditOrderInfoRes;
import com.raltator.whlib.data.GetCreditOrderInfoRes.Body;
import com.raltator.whlib.data.StaticVariable;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.tools.PayNetReq;

/**
 * 	额度是否足够提示界面
 * 
 */
public class LibCrediteBalanceEnoughOrNotActivity extends BaseActivity implements OnClickListener {

	/**
	 * Body from the intent; onCreate and onClick both read it, so it must be present.
	 */
	private GetCreditOrderInfoRes.Body body;
	
	private PayNetReq payNetReq;
	
	private RelativeLayout notEnoughLayout;
	
	/**
	 * 用于提示用户当前操作是哪笔订单
	 */
	private TextView rechargeNoteView;
	
	/**
	 * 使用显示支付金额
	 */
	private TextView rechargeAmountView;
	
	private String line1Label; 
	
	private String line1Value; 
	
	/**
	 * 微博的昵称
	 */
	private TextView amountUserView;
	
	/**
	 * 可用授信额度
	 */
	private TextView userCreditAmountView;
	
	
	@Override
	public void onNetworkResult(String operateCode, Object result) {
		//请求服务也结束就关闭等待框
		dismissLoading();
		
		// Only pay replies are handled; on success the success screen is started but this screen
		// is not finished.
		if (RequestInfo.RECEIVE_CREDIT_AND_PAY.getOperationType().equals(operateCode)) {
			GetCreditOrderInfoRes getCreditOrderInfoRes = (GetCreditOrderInfoRes) result;
			
			if (getCreditOrderInfoRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				Intent intent = new Intent(this, LibCreditDrawSuccessActivity.class);
				intent.putExtra("body", getCreditOrderInfoRes.body);
				// The account flag comes from the body this screen received, not from the new
				// reply body.
				intent.putExtra("creditAcctEnabled", body.getCreditAcctEnabled());// 微博账户是否启用
				intent.putExtra("line1Value", line1Value);
				startActivity(intent);
				
			} else {
				showMessageDialog(null, getCreditOrderInfoRes.head.getMsg());
			}
			
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// The balance flag is checked before the view id, so when it is "1" any click, back button
		// included, sends the pay request with both arguments null; the back branch runs only
		// otherwise.
		if("1".equals(body.getCreditBalanceEnough())){
			// 额度足够时直接支付
			payNetReq.receiveCreditAndPay(null, null);
		} else if (R.id.backBtn == id) {
			
			// Clears the shared flag and broadcasts BACK rather than SUCC.
			StaticVariable.LOGIN_FALG = false;
			//提交给父类
			sendResultBroadcast(BackAppConstant.BACK, null);
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_credite_balance_enough_or_not_activity);
		
		body = (Body) getIntent().getSerializableExtra("body");
		
		notEnoughLayout = (RelativeLayout) findViewById(R.id.creditNotEnough);
		
		/**
		 * 获取当前行
		 */
		line1Label = getIntent().getStringExtra("line1Label");
		line1Value = getIntent().getStringExtra("line1Value");
		
		/**
		 * 获取文本组件
		 */
		rechargeNoteView = (TextView) findViewById(R.id.rechargeNote);
		rechargeAmountView = (TextView) findViewById(R.id.rechargeAmount);
		amountUserView = (TextView) findViewById(R.id.amountUser);
		userCreditAmountView = (TextView) findViewById(R.id.userCrediteAmount);
		
		// An empty nickname in the body falls back to the one kept in the app-wide entry info.
		if("".equals(body.getWbNickName())){
			amountUserView.setText(App.getInstance().getEntryInfo().getWbNickName());
		} else {
			amountUserView.setText(body.getWbNickName());
		}
		
		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		userCreditAmountView.setText(body.getCreditBalance());	// 可用授信额度
		
		rechargeNoteView.setText(line1Label);
		rechargeAmountView.setText(line1Value);
		payNetReq = new PayNetReq(this, getHandler());
		
		// 判断切换支付按钮
		if("1".equals(body.getCreditBalanceEnough())){
			findViewById(R.id.submitBtn).setVisibility(View.VISIBLE);// 切换为可以支付
			findViewById(R.id.fenxian).setVisibility(View.GONE);
		} else {
			findViewById(R.id.backRelat).setVisibility(View.VISIBLE);
			// 显示额度不足
			notEnoughLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.credite_not_enough_note).setVisibility(View.VISIBLE);// 额度不足提示Notce
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The flag is cleared before the dialog opens, so only the first back press after it
			// is set shows the dialog and is consumed; later presses go to super.
			if (StaticVariable.LOGIN_FALG) {
				StaticVariable.LOGIN_FALG = false;
			
				showConfirmDialog(BackAppConstant.BACK, getString(R.string.lib_save_pay), getString(R.string.lib_operate_not_finish));
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
