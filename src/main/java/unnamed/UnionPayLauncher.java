/*
 * Starts payment through UPPayAssistEx.startPay with the fields of UnionPayParams. When startPay
 * returns 2 or -1, a prompt offers cancel or confirm; confirm calls requestUnionPaySdk, which
 * shows the loading dialog and posts a request whose reply reaches UnionPaySdkHandler through the
 * handler field, and on success that handler opens LibUpdateAPKActivity.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;

import com.unionpay.UPPayAssistEx;
import com.raltator.android.app.R;
import com.raltator.whlib.App;
import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.data.GetUnionPaySdk;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.SNetworkProxy;

import java.util.HashMap;

/**
 * 银联快捷支付
 * <p/>
 * <ul>
 * <li>{@link UPPayAssistEx}</li>
 * </ul>
 * </p>
 */
public class UnionPayLauncher {


	/**
	 * Created with the launcher, so it binds to the Looper of the thread that constructs it.
	 */
	Handler handler = new UnionPaySdkHandler(this);

	BaseActivity activity;

	public UnionPayLauncher(BaseActivity activity){
		this.activity = activity;
	}

	/**
	 * 请求银联安全支付插件
	 */
	final void requestUnionPaySdk() {
		activity.showLoading(activity.getString(R.string.lib_wait_note));
		SNetworkProxy proxy = new SNetworkProxy(handler);
		HashMap<String, String> params = App.getInstance()
				.buildRequestParams(activity);
		params.put("operationType", RequestInfo.GET_UNIONPAY_SDK
				.getOperationType());
		proxy.postRequest(activity, "https://pay.example/msdk/safepay",
				RequestInfo.GET_UNIONPAY_SDK.getOperationType(), params,
				GetUnionPaySdk.class);
	}

	public void pay(PayParams params) {
		// Any other PayParams type throws ClassCastException here.
		final UnionPayParams p = (UnionPayParams) params;

		int ret = UPPayAssistEx.startPay(activity, p.spId, p.sysProvide, p.payData,
				"00");

		if (ret == 2 || ret == -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage(activity.getString(R.string.lib_unionpay_install));
			builder.setNegativeButton("取消", new CancelClickListener(this));
			builder.setPositiveButton("确定", new ConfirmClickListener(this));
			AlertDialog updateDialog = builder.create();
			updateDialog.show();
		}
	}

}
