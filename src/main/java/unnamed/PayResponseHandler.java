/*
 * Runs on the handler's thread for each reply to a payment-result query posted by BasePayHandler.
 * It always closes the loading dialog first, then routes: confirmed success opens the success
 * screen, unconfirmed success starts CheckOrder polling, a session timeout shows the server's
 * message, and any other code or a network failure shows the payment-incomplete dialog.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.LibPaySuccessActivity;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.PayNetBankRes;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.tools.CheckOrder;

/**
 * 处理支付回调结果
 */
class PayResponseHandler extends Handler {

	final BasePayHandler owner;

	PayResponseHandler(BasePayHandler owner) {
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {
		owner.activity.dismissLoading();
		// The payload is cast for every message but dereferenced only for a successful call, so a
		// failure message without one is handled.
		PayNetBankRes payNetBankRes = (PayNetBankRes) msg.getData()
				.getSerializable("json_result");

		switch (msg.what) {
			case 0:// 网络调用成功
				if (payNetBankRes.head.code == ResultNetworkInfo.RESULT_SUCCESS
						.getValue()) {
					if (payNetBankRes.body.success == 1) {
						Intent sucInfo = new Intent(owner.activity,
								LibPaySuccessActivity.class);
						sucInfo.putExtra("successPageInfo",
								LibMerchantPayActivity.successPageInfo);
						owner.activity.startActivity(sucInfo);
					}
					// 未确认成功，进一步查询支付结果
					else {
						new CheckOrder(owner.activity,new PayHandlerOrderCheckCallback(owner)).startCheck();
					}
				} else if (payNetBankRes.head.code == ResultNetworkInfo.SESSION_TIMEOUT
						.getValue()) {
					owner.activity
							.showDialogWithCallback(
									null,
									payNetBankRes.head
											.getMsg(),
									BackAppConstant.FAILED);
				}
				else {
					BasePayHandler.showPayIncompleteDialog(owner.activity);
				}
				break;
			// 网络访问失败
			case 1:
				BasePayHandler.showPayIncompleteDialog(owner.activity);
				break;
		}
	}



}
