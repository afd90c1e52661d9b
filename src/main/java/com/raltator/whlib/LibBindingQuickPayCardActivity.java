/*
 * Lets the member pick a bank and card type on a wheel, enter card and identity details, ask for
 * an SMS code and send a bind-and-pay request. The card options come from the payChannelList of
 * the sdkOderBody extra. The wheel selection sets card, which decides whether the CVV and expiry
 * row is shown and sent. Both requests go through SNetworkProxy to this screen's handler, so their
 * answers arrive in onNetworkResult, keyed by operationType. A payment the server has not
 * confirmed is polled with CheckOrder, whose verdict comes back through result.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.raltator.android.app.R;
import com.raltator.whlib.data.AddDirectCardInfo;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.BaseResult;
import com.raltator.whlib.data.PayChannelSelectedRes;
import com.raltator.whlib.data.PayKuaijieUmpReq;
import com.raltator.whlib.data.PayKuaijieUmpRes;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.CheckOrder;
import com.raltator.whlib.tools.FormatVerify;
import com.raltator.whlib.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ListWheelAdapter;
import unnamed.OnWheelChangedListener;

/**
 * 添加/绑定快捷支付卡页面：在滚轮上选银行卡(银行-储蓄卡/信用卡)，填写卡信息，获取短信验证码后绑卡并支付
 */
public class LibBindingQuickPayCardActivity extends BaseActivity implements View.OnClickListener,
		OnWheelChangedListener, CheckOrder.WaitCheck {

	private ArrayList<AddDirectCardInfo> cards;
	private AddDirectCardInfo card; // 滚轮上选中的卡
	private EditText cardNumInput, trueNameInput, idCardInput, mobileInput, cvvInput, validDateInput, smsCodeInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_binding_quick_pay_card_activity);
		// Without this extra, sdkOderBody is null and the next line throws.
		PayChannelSelectedRes.Body sdkOderBody = (PayChannelSelectedRes.Body) getIntent().getSerializableExtra("sdkOderBody");
		cards = AddDirectCardInfo.getInfo(sdkOderBody.payChannelList);
		WheelView cardWheel = (WheelView) findViewById(R.id.cardWheel);
		cardWheel.setAdapter(new ListWheelAdapter(cards));
		cardWheel.setOnWheelChangedListener(this);
		cardNumInput = (EditText) findViewById(R.id.cardNum);
		trueNameInput = (EditText) findViewById(R.id.trueName);
		idCardInput = (EditText) findViewById(R.id.idCard);
		mobileInput = (EditText) findViewById(R.id.mobile);
		cvvInput = (EditText) findViewById(R.id.cvv);
		validDateInput = (EditText) findViewById(R.id.validDate);
		smsCodeInput = (EditText) findViewById(R.id.smsCode);
		findViewById(R.id.getCodeBtn).setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		// Called once by hand so that card and the credit row match the wheel's first item.
		// Otherwise card stays null until the first scroll and submitting would throw.
		onChanged(cardWheel, 0, WheelView.getCurrentItem(cardWheel));
	}

	/**
	 * 选中的卡变了：信用卡才要填 CVV2 和有效期
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		card = cards.get(newValue);
		findViewById(R.id.creditL).setVisibility(card.isCredit ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Read for both buttons, since the SMS request and the payment both send it.
		String mobile = mobileInput.getText().toString().trim();
		if (v.getId() == R.id.getCodeBtn) {
			// refused returns true when the check fails, after showing the message.
			if (!refused(FormatVerify.checkPhone(mobile), R.string.lib_phone_err)) {
				sendKuaijieValidSmsCode(mobile);
			}
		} else if (v.getId() == R.id.submitBtn) {
			PayKuaijieUmpReq req = new PayKuaijieUmpReq();
			req.bankCode = card.channelCode;
			req.cardType = card.isCredit ? AddDirectCardInfo.CREDIT : AddDirectCardInfo.DEBIT;
			req.bankNo = cardNumInput.getText().toString().trim();
			req.trueName = trueNameInput.getText().toString().trim();
			req.shenFenZheng = idCardInput.getText().toString().trim();
			req.mobile = mobile;
			req.validCode = smsCodeInput.getText().toString().trim();
			req.token = App.getInstance().token;
			// 有效期按"月年"填写，如 0828
			String validDate = validDateInput.getText().toString().replaceAll("\\D", "");
			// The checks run in order and stop at the first failure, so only one message shows.
			// Because && binds tighter than ||, the CVV and expiry checks run only for credit
			// cards.
			if (refused(FormatVerify.checkBankNum(req.bankNo), R.string.lib_bank_card_err)
					|| refused(FormatVerify.checkName(req.trueName), R.string.lib_true_name_err)
					|| refused(FormatVerify.checkiDentityCard(req.shenFenZheng), R.string.lib_id_card_err)
					|| refused(FormatVerify.checkPhone(mobile), R.string.lib_phone_err)
					|| card.isCredit && refused(FormatVerify.checkCvv(cvvInput.getText().toString().trim()), R.string.lib_cvv_err)
					|| card.isCredit && refused(FormatVerify.checkValidDate(validDate), R.string.lib_valid_date_err)
					|| refused(FormatVerify.checkSmsCode(req.validCode), R.string.lib_sms_format_err)) {
				return;
			}
			if (card.isCredit) {
				req.cvv = cvvInput.getText().toString().trim();
				// This relies on the date having passed checkValidDate. "0828" splits into month
				// "08" and year "28".
				req.validMonth = validDate.substring(0, 2);
				req.validYear = validDate.substring(2);
			}
			payDirect(req);
		}
	}

	/**
	 * 校验不通过时提示 msgId
	 */
	private boolean refused(boolean valid, int msgId) {
		if (!valid) {
			showMessageDialog(null, getString(msgId));
		}
		// Inverted so callers read it as "if refused, stop".
		return !valid;
	}

	/**
	 * 下发绑卡短信验证码
	 */
	private void sendKuaijieValidSmsCode(String mobile) {
		showLoading(getString(R.string.lib_sms_code_wait));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.SEND_KUAI_JIE_VALID_SMS_CODE.getOperationType());
		params.put("mobile", mobile);
		params.put("token", App.getInstance().token);
		proxy.postRequest(this, "https://mpay.example/msdk/safepay",
				RequestInfo.SEND_KUAI_JIE_VALID_SMS_CODE.getOperationType(), params, BaseResult.class);
	}

	/**
	 * 绑卡并支付(大快捷)
	 */
	private void payDirect(PayKuaijieUmpReq req) {
		showLoading(getString(R.string.lib_pay_wait_note));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.PAY_DIRECT.getOperationType());
		params.put("bankCode", req.bankCode);
		params.put("cardType", req.cardType);
		params.put("bankNo", req.bankNo);
		params.put("trueName", req.trueName);
		params.put("shenFenZheng", req.shenFenZheng);
		params.put("mobile", req.mobile);
		params.put("validCode", req.validCode);
		params.put("agreeOpen", req.agreeOpen);
		params.put("token", req.token);
		// Uses the wheel's current card, which must be the card req was built from.
		if (card.isCredit) {
			params.put("cvv", req.cvv);
			params.put("validMonth", req.validMonth);
			params.put("validYear", req.validYear);
		}
		proxy.postRequest(this, "https://mpay.example/msdk/safepay",
				RequestInfo.PAY_DIRECT.getOperationType(), params, PayKuaijieUmpRes.class);
	}

	@Override
	public void onNetworkResult(String operationType, Object result) {
		dismissLoading();
		if (RequestInfo.SEND_KUAI_JIE_VALID_SMS_CODE.getOperationType().equals(operationType)) {
			BaseResult res = (BaseResult) result;
			// A successful SMS request shows nothing; a failed one shows the server's message.
			if (res.head.code != ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (RequestInfo.PAY_DIRECT.getOperationType().equals(operationType)) {
			PayKuaijieUmpRes res = (PayKuaijieUmpRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				// Only "1" counts as confirmed. Any other value triggers order polling, not
				// failure.
				if ("1".equals(res.body.getSuccess())) {
					result(true, res.body.getSuccessMsg());
				} else {
					// 未确认成功，查询支付结果
					new CheckOrder(this, this).startCheck();
				}
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	/**
	 * 支付结果：成功去成功页，否则以 200000 结束
	 */
	@Override
	public void result(boolean success, String msg) {
		if (success) {
			Intent intent = new Intent(this, LibPaySuccessActivity.class);
			intent.putExtra("successPageInfo", LibMerchantPayActivity.successPageInfo);
			startActivity(intent);
		} else {
			// A polled result that is not a success ends the whole flow with UNKNOWN.
			sendResultBroadcast(BackAppConstant.UNKNOWN, null);
		}
	}
}
