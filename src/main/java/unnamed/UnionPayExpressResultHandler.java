/*
 * Handles the result of the payment plugin started with request code 10, read from the pay_result
 * extra without regard to case. "success" posts a payment-result query through BasePayHandler,
 * "fail" re-enables the submit button and shows a failure message, and "cancel" only re-enables
 * it; any other value leaves the button disabled.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.raltator.android.app.R;
import com.raltator.whlib.App;
import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.network.RequestInfo;

import java.util.HashMap;

public class UnionPayExpressResultHandler extends BasePayHandler {

	public UnionPayExpressResultHandler(BaseActivity activity) {
		super(activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, String bussinessId) {

		switch (requestCode) {
			case 10:
				// 取得返回的支付结果
				try {
					// A null intent or missing extras throws here; the catch then treats it as a
					// cancel, closing the loading dialog and enabling the submit button again.
					Bundle extras = data.getExtras();
					String pay_result = extras.getString("pay_result");
					// A missing pay_result also throws here and reaches the same catch, as does
					// any exception while posting the query.
					if (pay_result.equalsIgnoreCase("success")) {
						/**
						 * 此处应进行查询支付或支付处理
						 */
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


					} else if (pay_result.equalsIgnoreCase("fail")) {
						activity.findViewById(R.id.submitBtn)
								.setEnabled(true);
						activity.showMessageDialog("", activity
								.getString(R.string.lib_pay_failed));
					} else if (pay_result.equalsIgnoreCase("cancel")) {
						activity.findViewById(R.id.submitBtn)
								.setEnabled(true);
					}
				} catch (Exception e) {
					activity.dismissLoading();
					activity.findViewById(R.id.submitBtn).setEnabled(true);
				}

				break;

		}

	}

}
