/*
 * Binder interface whose two calls return a token and a uid; either call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 微博 SSO 远程服务（com.sina.sso.RemoteSSO）
 */
public interface SsoRemoteService extends IInterface {

	String getAccessToken() throws RemoteException;

	String getUid() throws RemoteException;
}
