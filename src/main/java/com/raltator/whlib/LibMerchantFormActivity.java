package com.raltator.whlib;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.network.RequestInfo;

import java.util.HashMap;

import unnamed.BasePayHandler;

/**
 * 网银表单页面
 * <p>
 * LibMerchantPhoneBankActivity opens it with payNetBank's answer: the extra url is the bank's page,
 * shown in the WebView of LibWebViewActivity; type is the server's jump type (every type opens url
 * here); bussiness_id names the payment. The page ends when the bank sends the browser back to the
 * cashier's return page (RETURN_PATH) or the member presses back. Then payNetBankResult asks whether
 * the bank has paid, and BasePayHandler goes on to the success page or the retry note.
 */
public class LibMerchantFormActivity extends LibWebViewActivity {

	/** 银行付款后跳回的收银台页面 */
	private static final String RETURN_PATH = "/msdk/netbank_return";

	private String bussinessId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.titleTxt)).setText(getString(R.string.lib_net_bank_title));
		// requestPayResult sends this id, so it must be read before the page can end.
		bussinessId = getIntent().getStringExtra("bussiness_id");
	}

	@Override
	public boolean endsPage(String url) {
		// Match on the path alone, so any host or query string in the bank's redirect still ends
		// the page.
		if (RETURN_PATH.equals(Uri.parse(url).getPath())) {
			requestPayResult();
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never closes the page by itself; the result query decides
		// what follows.
		requestPayResult();
	}

	/**
	 * 查询网银支付结果
	 */
	private void requestPayResult() {
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.PAY_NET_BANK_RESULT.getOperationType());
		params.put("bussinessId", bussinessId);
		// PayResponseHandler dismisses this loading dialog when the reply arrives.
		showLoading(getString(R.string.lib_wait_note));
		new BasePayHandler(this).postPayRequest(params, this);
	}
}
