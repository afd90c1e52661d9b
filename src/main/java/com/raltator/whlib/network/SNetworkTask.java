/*
 * An AsyncTask base class that runs callService on a background thread. It then passes the result
 * and the stored operationType to an SNetworkCallBack on the main thread.
 */
package com.raltator.whlib.network;

import android.os.AsyncTask;

import com.raltator.whlib.tools.LOG;

public abstract class SNetworkTask extends AsyncTask<Void, Void, Object> {

	protected abstract Object callService();

	private String operationType;
	private SNetworkCallBack requestCallBack;

	public SNetworkTask(String operationType, SNetworkCallBack requestCallBack) {
		this.operationType = operationType;
		this.requestCallBack = requestCallBack;
	}

	@Override
	protected Object doInBackground(Void... params) {
		Object result = null;
		try {

			// An exception is logged and becomes a null result, so the callback sees a failure as
			// null. A cancelled task skips onPostExecute and does not call the callback.
			result = callService();
		} catch (Exception e) {
			LOG.e("NetworkTask", "Service Exception " + e.getMessage());
			e.printStackTrace();
		}
		if (result == null) {
			LOG.i("NetworkTask", "Service Result null.");
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		requestCallBack.networkFinished(operationType, result);
	}

}
