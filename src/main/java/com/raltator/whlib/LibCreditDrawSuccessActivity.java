/*
 * Shows the receipt after credit is granted or a payment goes through. onCreate reads the result
 * body, the order amount and an optional account-enabled flag from the intent. initViews then
 * fills the limit, balance and due-date views and picks which notes to show from the
 * balance-enough and account-enabled flags. The back button and the back key both clear the shared
 * login flag and broadcast a success result.
 */
package com.raltator.whlib;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.GetCreditOrderInfoRes;
import com.raltator.whlib.data.GetCreditOrderInfoRes.Body;
import com.raltator.whlib.data.StaticVariable;

/**
 * 授信成功、支付成功回执页面
 */
public class LibCreditDrawSuccessActivity extends BaseActivity implements OnClickListener {

	/**
	 * 剩余可用授信额度
	 */
	private TextView creditLimitView;
	
	/**
	 * 已用授信额度
	 */
	private TextView usedCreditView;
	
	/**
	 * 账单日期
	 */
	private TextView overDateView;
	
	/**
	 * 授信成功or支付成功notce
	 */
	private TextView succNoteView;
	
	/**
	 * 剩余还款额度
	 */
	private TextView amountNoteView;
	
	/**
	 * Result body passed in as a serializable extra; initViews dereferences it directly, so every
	 * launcher must put it in the intent.
	 */
	private GetCreditOrderInfoRes.Body body;
	
	private String line1Value;
	
	/**
	 * 账户启用
	 */
	private String creditAcctEnabled;
	
	
	private void initViews(){
		creditLimitView = (TextView) findViewById(R.id.creditLimitValue);
		usedCreditView = (TextView) findViewById(R.id.usereDcreditValue);
		overDateView = (TextView) findViewById(R.id.overDateValue);
		
		creditLimitView.setText(body.getLimit() + getString(R.string.lib_yuan));
		usedCreditView.setText(body.getCreditBalance() + getString(R.string.lib_yuan));
		overDateView.setText(body.getDueDate());
		
		succNoteView  = (TextView) findViewById(R.id.succNote);
		amountNoteView = (TextView) findViewById(R.id.amountNote);
		
		
		
		// The intent flag is absent when launched from the login screen, where getStringExtra
		// returns null, so only the body's flag decides there; either flag being "0" shows the
		// order note.
		if (("0".equals(creditAcctEnabled) || "0".equals(body.getCreditAcctEnabled()))) {
			findViewById(R.id.goToNote).setVisibility(View.VISIBLE);// 单号Notce
			String amountNoteStr = "";
			// Balance-enough "0" ends the note with the yuan text and reveals the shortage views;
			// otherwise the note ends with the remaining-repayment text.
			if("0".equals(body.getCreditBalanceEnough())){
				amountNoteStr = getString(R.string.lib_order_amount) + line1Value + getString(R.string.lib_credit_amount) + body.getLimit()  + getString(R.string.lib_yuan); 
				
				findViewById(R.id.creditNotEnough).setVisibility(View.VISIBLE);// 额度不足或者不同微博
				findViewById(R.id.credite_not_enough_note).setVisibility(View.VISIBLE);// 额度不足提示Notce
				findViewById(R.id.fengeXian).setVisibility(View.VISIBLE);
			} else {
				amountNoteStr = getString(R.string.lib_order_amount) + line1Value + getString(R.string.lib_credit_amount) + body.getLimit()  + getString(R.string.lib_remain_repayment);
			}
			
			showAmountNote(amountNoteStr);
		}
		 
		// 支付成功页面
		if("1".equals(body.getCreditBalanceEnough())){
			// If either flag is not "0" the note is written with the repayment text, which can
			// overwrite the note set above with the same string.
			if (!"0".equals(creditAcctEnabled) || !"0".equals(body.getCreditAcctEnabled())) {
				String noteString = getString(R.string.lib_order_amount) + line1Value + getString(R.string.lib_credit_amount) + body.getLimit()  + getString(R.string.lib_remain_repayment);
				showAmountNote(noteString);
			}
			
			this.showPaidAmount();
			findViewById(R.id.creditNotEnough).setVisibility(View.GONE);
			
		} else {
			// 额度不足 -- 授信成功
			if("0".equals(body.getCreditBalanceEnough())){
				succNoteView.setText(getString(R.string.lib_draw_seccess));
			}
		}
		
		findViewById(R.id.backBtn).setOnClickListener(this);
	}

	@Override
	public void onNetworkResult(String operateCode, Object result) {
		super.onNetworkResult(operateCode, result);
	}

	/**
	 * The highlight starts at index 4, so the lib_success_pay text must be exactly four characters
	 * long; with a six-character amount the span covers indexes 4 to 10.
	 */
	public void showPaidAmount() {
		
		// 显示支付金额
		String showPay = getString(R.string.lib_success_pay) + line1Value + getString(R.string.lib_yuan);
		SpannableStringBuilder builder = new SpannableStringBuilder(showPay);
		ForegroundColorSpan amountSpan = new ForegroundColorSpan(0xffeca723);
		builder.setSpan(amountSpan, 4, 4 + line1Value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		succNoteView.setText(builder);
	}
	
	/**
	 * 展示金额币
	 * @param amountNoteStr
	 */
	public void showAmountNote(String amountNoteStr) {
		// Offsets assume a four-character lib_order_amount and a nine-character lib_credit_amount:
		// the amount starts at 4 and the limit at amount length + 13, so amount "100.00" spans 4
		// to 10 and limit "500" spans 19 to 22.
		SpannableStringBuilder builder = new SpannableStringBuilder(amountNoteStr);
		builder.setSpan(new ForegroundColorSpan(0xffeca723), 4, line1Value.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);					// 支付金额
		builder.setSpan(new ForegroundColorSpan(0xffeca723), line1Value.length() + 13, line1Value.length() + 13 + body.getLimit().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		amountNoteView.setText(builder);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.backBtn == id) {
			//返回主界面
			StaticVariable.LOGIN_FALG = false;
			// The shared login flag is cleared before the success broadcast; the balance screen's
			// back handling reads this flag.
			sendResultBroadcast(BackAppConstant.SUCC, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_credite_draw_success_activity);
		
		// 请求获取得到的数据
		body = (Body) getIntent().getSerializableExtra("body");
		line1Value = getIntent().getStringExtra("line1Value");
		creditAcctEnabled = getIntent().getStringExtra("creditAcctEnabled");
		
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听返回操作
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//设置退出标记
			StaticVariable.LOGIN_FALG = false;
			// Unlike the button, the key still reaches super after the broadcast, so the default
			// back handling also runs.
			sendResultBroadcast(BackAppConstant.SUCC, null);
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
