/*
 * Connects background POSTs to a Handler. postRequest may cancel the tracked task and then starts
 * an SNetworkTask that calls SNetWork.postRequest. That task calls networkFinished, which posts
 * the outcome to the handler. A null result is sent as what 1, and a result as what 0 with the
 * result under json_result. A failure while building that message is sent as what 4. Messages 0
 * and 1 carry the operationType under funcid.
 */
package com.raltator.whlib.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.raltator.whlib.tools.LOG;

import java.io.Serializable;
import java.util.HashMap;

public class SNetworkProxy implements SNetworkCallBack {
	public static final String TAG = "NetworkProxy";
	private Handler handler;
	private SNetworkTask networkTask;
	private boolean isRequesting;// 是否正在晴求


	public SNetworkProxy(Handler handler) {

		this.handler = handler;
	}

	// 取消正在进行的请求
	public void cancelRequest() {
		if (networkTask != null && !networkTask.isCancelled()) {
			networkTask.cancel(true);
		}
		networkTask = null;
	}

	@Override
	public void networkFinished(String operationType, Object object) {
		LOG.i(TAG, "operationType=" + operationType + "  jsonStr=" + object);
		if (this.handler == null) {
			LOG.i(TAG, "handler is null.");
		} else {
			Message message;
			if (object == null) {
				message = this.handler.obtainMessage(1, null);
				Bundle bundle = new Bundle();
				bundle.putString("funcid", operationType);
				message.setData(bundle);
			} else {

				try {
					message = this.handler.obtainMessage(0, null);

					Bundle bundle = new Bundle();
					// The cast throws ClassCastException when the parsed result is not
					// Serializable. That leads to the what-4 message, which has no bundle.
					bundle.putSerializable(
							"json_result",
							(Serializable) object);
					bundle.putString("funcid", operationType);
					message.setData(bundle);

				} catch (Exception e) {
					LOG.e(TAG, "" + e);
					message = handler.obtainMessage(4, null);
				}

			}
			handler.sendMessage(message);
		}
	}

	public void postRequest(final Context context, final String url,
			String operationType, final HashMap map,
			final Class<?> resultClass) {

		// isRequesting is never set back to false, so from the second call on, the previous task
		// is cancelled before the new one starts.
		if (isRequesting) {
			cancelRequest();
		}
		isRequesting = true;

		networkTask = new SNetworkTask(operationType, this) {
			@Override
			protected Object callService() {

				return SNetWork.postRequest(context, url, map, resultClass);
			}
		};

		networkTask.execute();
	}
}
