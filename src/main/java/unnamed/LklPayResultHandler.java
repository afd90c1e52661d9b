/*
 * Reacts to the return of the external payment activity started with request code 9. Only
 * transactionOk equal to "true" starts a payment-result query, showing the loading dialog that
 * PayResponseHandler later dismisses; every other outcome, including a null intent, just
 * re-enables the submit button so the user can retry. resultCode is not consulted, and other
 * request codes do nothing.
 */
package unnamed;

import android.content.Intent;

import com.raltator.android.app.R;
import com.raltator.whlib.App;
import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.network.RequestInfo;

import java.util.HashMap;

/**
 * 处理请求码 9 的返回结果，成功后发起支付结果查询
 */
public class LklPayResultHandler extends BasePayHandler {

	public LklPayResultHandler(BaseActivity activity) {
		super(activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, String bussinessId) {

		switch (requestCode) {
			case 9:
				if (data != null) {
					String transactionOk = data
							.getStringExtra("transactionOk");
					if (transactionOk != null
							&& transactionOk.equals("true")) {
						// 进行查询支付
						HashMap<String, String> params = App
								.getInstance().buildRequestParams(
								activity);
						params.put(
								"operationType",
								RequestInfo.PAY_NET_BANK_RESULT
										.getOperationType());
						params.put("bussinessId", bussinessId);
						activity.showLoading(activity.getResources().getString(R.string.lib_wait_note));

						postPayRequest(params, activity);
					} else if (transactionOk != null
							&& transactionOk.equals("false")) {
						activity.findViewById(
								R.id.submitBtn)
								.setEnabled(true);
					} else {
						activity.findViewById(
								R.id.submitBtn)
								.setEnabled(true);
					}
				} else {
					activity.findViewById(
							R.id.submitBtn)
							.setEnabled(true);
				}
				break;
		}
	}
}
