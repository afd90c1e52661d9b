/*
 * Takes a snapshot of the active network once, at construction. instance builds a new snapshot on
 * each call, and the getters map no network to -1 and a missing reason to "".
 */
package com.raltator.whlib.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络信息（ConnectivityManager.getActiveNetworkInfo）
 */
public class NetInfo {

	private NetworkInfo networkInfo;

	private NetInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Read only here, so later connectivity changes are not seen; call instance again to
		// recheck.
		networkInfo = manager.getActiveNetworkInfo();
	}

	public static NetInfo instance(Context context) {
		return new NetInfo(context);
	}

	/**
	 * 网络类型，无网络时为 -1
	 */
	public int getType() {
		return networkInfo == null ? -1 : networkInfo.getType();
	}

	/**
	 * 网络状态原因，无时为 ""
	 */
	public String getReason() {
		if (networkInfo == null || networkInfo.getReason() == null) {
			return "";
		}
		return networkInfo.getReason();
	}
}
