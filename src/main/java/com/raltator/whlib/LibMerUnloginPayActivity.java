/*
 * Shows the pay channels that need no login and pays with the one tapped. onCreate requests the
 * channel list. A successful answer sets the shared successPageInfo, fills the list adapter, and
 * keeps the state that onItemClick passes to PayNetReq.submit. A union-pay answer starts
 * UnionPayLauncher and keeps bussinessId for the result handled in onActivityResult.
 */
package com.raltator.whlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltator.android.app.R;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.ChannelRes;
import com.raltator.whlib.data.MerchantPayRes;
import com.raltator.whlib.data.PayChannel;
import com.raltator.whlib.data.PayChannelDetail;
import com.raltator.whlib.data.PayChannelSelectedRes;
import com.raltator.whlib.data.UnionPayRes;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.PayNetReq;
import com.raltator.whlib.tools.PayTools;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ChannelListAdapter;
import unnamed.UnionPayExpressResultHandler;
import unnamed.UnionPayLauncher;
import unnamed.UnionPayParams;

/**
 * 未登录的商户支付页面：列出无需登录的支付渠道(payChannelListOther)，按所选渠道支付
 */
public class LibMerUnloginPayActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView channelList;
	private ArrayList<PayChannelDetail> payChannelDetails;
	private ArrayList<PayChannel> phoneBankChannels;
	// 快捷支付页面从中取银行列表
	private PayChannelSelectedRes.Body sdkOrderBody;
	private PayNetReq payNetReq;
	private String bussinessId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_mer_unlogin_pay_activity);
		channelList = (ListView) findViewById(R.id.channelList);
		channelList.setOnItemClickListener(this);
		// PayNetReq shares this screen's handler, so its answers also reach onNetworkResult.
		payNetReq = new PayNetReq(this, getHandler());
		requestChannels();
	}

	/**
	 * 取未登录可用的支付渠道
	 */
	private void requestChannels() {
		showLoading(getString(R.string.lib_wait_note));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.PAY_CHANNEL_LIST_OTHER.getOperationType());
		params.put("token", App.getInstance().token);
		proxy.postRequest(this, "https://mpay.example/msdk/safepay",
				RequestInfo.PAY_CHANNEL_LIST_OTHER.getOperationType(), params, ChannelRes.class);
	}

	@Override
	public void onNetworkResult(String operationType, Object result) {
		dismissLoading();
		if (RequestInfo.PAY_CHANNEL_LIST_OTHER.getOperationType().equals(operationType)) {
			ChannelRes res = (ChannelRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				// 成功页和查单回调都从这里取成功页信息
				LibMerchantPayActivity.successPageInfo = res.body.getSuccessPageInfo();
				// A fresh body carrying only payChannelList, enough for the bind-card screen to
				// build its bank list.
				sdkOrderBody = new PayChannelSelectedRes.Body();
				sdkOrderBody.payChannelList = res.body.payChannelList;
				payChannelDetails = PayTools.getPayChannelDetail(res.body.payChannelList);
				phoneBankChannels = PayTools.getPhoneBankChannels(res.body.payChannelList);
				channelList.setAdapter(new ChannelListAdapter(this, payChannelDetails));
			} else {
				// A failed channel list ends the whole flow with FAILED once the dialog is
				// confirmed or cancelled.
				showDialogWithCallback(null, res.head.getMsg(), BackAppConstant.FAILED);
			}
		} else if (RequestInfo.PAY_UNION_PAY.getOperationType().equals(operationType)) {
			UnionPayRes res = (UnionPayRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				UnionPayParams unionPayParams = new UnionPayParams();
				unionPayParams.spId = res.body.getSpId();
				unionPayParams.sysProvide = res.body.getSysProvide();
				unionPayParams.payData = res.body.getPayData();
				bussinessId = res.body.getBussinessId();
				new UnionPayLauncher(this).pay(unionPayParams);
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	/**
	 * 按所选渠道支付，同支付首页：快捷去绑卡页，手机银行去银行列表，银联走 payUnionPay
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MerchantPayRes merchantPayRes = new MerchantPayRes();
		// position indexes payChannelDetails, the same list the adapter shows.
		merchantPayRes.select = position;
		merchantPayRes.setPayChannelDtlList(payChannelDetails);
		merchantPayRes.setPhoneBankChannels(phoneBankChannels);
		merchantPayRes.setSdkOderBody(sdkOrderBody);
		payNetReq.submit(merchantPayRes);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 is passed on, together with the bussinessId saved from the last
		// union-pay answer.
		if (requestCode == 10) {
			new UnionPayExpressResultHandler(this).onActivityResult(requestCode, resultCode, data, bussinessId);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks for confirmation; "yes" ends the flow with BACK, "no" stays on this
			// screen.
			showConfirmDialog(BackAppConstant.BACK, getString(R.string.lib_save_pay), getString(R.string.lib_operate_not_finish));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
