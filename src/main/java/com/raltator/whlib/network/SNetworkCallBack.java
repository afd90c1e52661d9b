package com.raltator.whlib.network;

/**
 * Receives the result of a finished request on the UI thread; object is null when the request
 * failed.
 */
public interface SNetworkCallBack {

	/**
	 * operationType lets one receiver route several request kinds.
	 */
	void networkFinished(String operationType, Object object);
}
