/*
 * Client-side Binder proxy for a remote sign-on service: each call writes the interface token,
 * sends one transaction to the held IBinder and reads back one string.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteSsoProxy implements SsoRemoteService{
	private IBinder remote;

	public RemoteSsoProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public String getAccessToken() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("com.sina.sso.RemoteSSO");
			// Code 1 here and code 2 in getUid select the remote method; flags 0 make the call
			// wait for the reply.
			remote.transact(1, _data, _reply, 0);
			// Rethrows any exception the remote side wrote, before the string is read.
			_reply.readException();
			_result = _reply.readString();
		} finally {
			// Both parcels are recycled even when transact or readException throws.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public String getUid() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("com.sina.sso.RemoteSSO");
			remote.transact(2, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
