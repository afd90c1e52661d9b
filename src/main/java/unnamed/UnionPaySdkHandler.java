/*
 * Processes the reply to requestUnionPaySdk. The loading dialog is closed first, and nothing else
 * happens if the activity is finishing. A successful call whose funcid matches the plugin
 * operation opens LibUpdateAPKActivity with the returned apkUrl, or shows the server's message on
 * an error code; a network failure or any exception while handling shows a generic message.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltator.android.app.R;
import com.raltator.whlib.LibUpdateAPKActivity;
import com.raltator.whlib.data.GetUnionPaySdk;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;

class UnionPaySdkHandler extends Handler {

	final UnionPayLauncher owner;

	UnionPaySdkHandler(UnionPayLauncher owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.activity.dismissLoading();

		if (!owner.activity.isFinishing()) {
			GetUnionPaySdk getUnionPaySdk = (GetUnionPaySdk) msg.getData()
					.getSerializable("json_result");

			String operationType = msg.getData().getString("funcid");
			try {
				switch (msg.what) {
					case 0:// 网络请求成功
						// Replies for any other operation are ignored.
						if (RequestInfo.GET_UNIONPAY_SDK.getOperationType()
								.equals(operationType)) {
							if (getUnionPaySdk.head.code == ResultNetworkInfo.RESULT_SUCCESS
									.getValue()) {
								Intent sdkInfo = new Intent(owner.activity,
										LibUpdateAPKActivity.class);
								sdkInfo.putExtra("apkUrl", getUnionPaySdk.body.getSdkUrl());
								owner.activity.startActivity(sdkInfo);
							} else {
								owner.activity.showMessageDialog(null,
										getUnionPaySdk.head.getMsg());
							}
						}
						break;
					case 1:// 网络请求失败
						owner.activity.showMessageDialog(null, owner.activity.getString(R.string.lib_net_err));
						break;
				}
			} catch (Exception e) {
				// A missing payload, for example, ends up here.
				owner.activity.showMessageDialog(null,
						owner.activity.getString(R.string.lib_system_busy));
			}
		}
	}
}
