package com.sina.sso;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Weibo app's single sign-on service (interface com.sina.sso.RemoteSSO), which
 * can't be had here: a local Binder that answers the two calls unnamed.RemoteSsoProxy makes,
 * 1 = the access token and 2 = the uid of the account signed in on the device. The cashier never
 * names it; a test hands it to the SSO bind (Flow.weiboSignedIn). Without it the bind gives no
 * service, and the sign-in fails as on a device without the Weibo app.
 */
public class RemoteSSO extends Binder {

	private final String uid;
	private final String accessToken;

	public RemoteSSO(String uid, String accessToken) {
		this.uid = uid;
		this.accessToken = accessToken;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != 1 && code != 2) {
			return super.onTransact(code, data, reply, flags);
		}
		data.enforceInterface("com.sina.sso.RemoteSSO");
		reply.writeNoException();
		reply.writeString(code == 1 ? accessToken : uid);
		return true;
	}
}
