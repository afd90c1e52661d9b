/*
 * Base for the payment-result handlers. It keeps the activity used for dialogs and screens, and
 * posts a payment-result query whose reply goes to a PayResponseHandler bound to this object.
 * Subclasses build the parameters and call postPayRequest; the reply path reads the activity
 * field, not the argument.
 */
package unnamed;

import android.os.Handler;

import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.data.PayNetBankRes;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.SNetworkProxy;

import java.util.HashMap;

/**
 * 发起支付结果查询并处理其返回
 */
public class BasePayHandler {

	private Handler handler;

	public BaseActivity activity;

	public BasePayHandler(BaseActivity activity) {
		this.activity = activity;
    }

	/**
	 * Shows a dialog whose dismissal reports the failed result code.
	 */
	public static void showPayIncompleteDialog(BaseActivity dialogContext){
		dialogContext.showDialogWithCallback(null, "对不起，你的付款尚未完成，请耐心等待或选择其他方式付款。", BackAppConstant.FAILED);
	}

	public Handler getHandler() {
		// Built once on first use; the Handler attaches to the calling thread's Looper, so call
		// this from the main thread.
		if (handler == null)
		handler = new PayResponseHandler(this);
		return handler;
	}

	/**
	 * 发起支付请求
	 *
	 * @param params
	 * @param activity
	 */
	public void postPayRequest(HashMap<String, String> params,BaseActivity activity) {
		new SNetworkProxy(getHandler())
				.postRequest(
						activity,
						"https://pay.example/msdk/safepay",
						RequestInfo.PAY_NET_BANK_RESULT
								.getOperationType(),
						params, PayNetBankRes.class);
	}


}
