/*
 * Signs the member in through an external SSO service, then either logs into the pay account or,
 * for a credit login, fetches the credit order info. onCreate picks the path: a credit login with
 * a saved credit uid and token skips sign-in. Sign-in binds the service, reads uid and token once
 * connected, unbinds and passes them to onSignedIn. onSignedIn stores them in StaticVariable and
 * sends the next request, whose answer comes back in onNetworkResult. A sign-in or server failure
 * shows a dialog that closes the screen with result false.
 */
package com.raltator.whlib;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import com.raltator.android.app.R;
import com.raltator.whlib.data.GetCreditOrderInfoRes;
import com.raltator.whlib.data.LoginRes;
import com.raltator.whlib.data.StaticVariable;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;
import com.raltator.whlib.tools.LOG;
import com.raltator.whlib.tools.PayPerRequire;

import java.util.HashMap;

import unnamed.CancelCallback;
import unnamed.ClickListener;
import unnamed.MessageDialog;
import unnamed.RemoteSsoProxy;

/**
 * 微博登录及授信登录页面。
 * 登录：绑定微博客户端的 SSO 服务(com.sina.sso.RemoteSSO)，经 RemoteSsoProxy 取 uid 和 access token，
 * 存入 StaticVariable.uid/token 并置 LOGIN_FALG。
 * 支付前登录(requestCode 6000)：以其登录支付账户(memberLogin)，经 PayPerRequire.loginPayPer 补完其余步骤后带 result 返回。
 * 授信登录(CreditWeiBoLogin=1，已保存授信登录时不再登录)：取授信订单信息(getCreditOrderInfo)，
 * 信用账户已开通转到 LibCrediteBalanceNotCheckPhoneActivity，否则转到 LibCreditDrawActivationActivity。
 */
public class LibLoginActivity extends BaseActivity {

	/** 1 = 授信登录 */
	private int creditWeiBoLogin;

	/**
	 * This field and the next two come from the intent and are only passed on to the credit
	 * screens.
	 */
	private String line1Label;

	private String line1Value;

	private String limit;

	/** 微博 SSO 服务连接，连上后取 uid 和 token 即解绑 */
	private final ServiceConnection ssoConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			String uid = null;
			String token = null;
			// A null binder or a remote failure leaves uid and token null, which onSignedIn treats
			// as failed.
			if (service != null) {
				try {
					RemoteSsoProxy sso = new RemoteSsoProxy(service);
					uid = sso.getUid();
					token = sso.getAccessToken();
				} catch (RemoteException e) {
					LOG.e("LibLoginActivity", "" + e);
				}
			}
			// Unbinding right after reading releases the service before the flow goes on.
			unbindService(this);
			onSignedIn(uid, token);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_login_activity);

		// Defaults to 0, the normal pay-before login.
		creditWeiBoLogin = getIntent().getIntExtra("CreditWeiBoLogin", 0);
		line1Label = getIntent().getStringExtra("line1Label");
		line1Value = getIntent().getStringExtra("line1Value");
		limit = getIntent().getStringExtra("limit");

		// Both saved credit values must be non-empty to skip sign-in.
		if (creditWeiBoLogin == 1 && !isEmpty(StaticVariable.creditUid) && !isEmpty(StaticVariable.creditToken)) {
			// 已保存授信登录
			StaticVariable.LOGIN_FALG = true;
			requestCreditOrderInfo();
		} else {
			signIn();
		}
	}

	/**
	 * 经微博客户端的 SSO 服务登录，结果交给 onSignedIn
	 */
	public void signIn() {
		showLoading(getString(R.string.lib_weibo_login_note));
		Intent intent = new Intent("com.sina.sso.RemoteSSO");
		intent.setPackage("com.sina.weibo");
		// bindService returns false when the service cannot be found; this fails at once, because
		// no connection callback would ever come.
		if (!bindService(intent, ssoConnection, BIND_AUTO_CREATE)) {
			onSignedIn(null, null);
		}
	}

	/**
	 * 登录结果：uid 或 token 为空即登录失败
	 */
	private void onSignedIn(String uid, String token) {
		dismissLoading();
		// Missing either value counts as failure.
		if (isEmpty(uid) || isEmpty(token)) {
			showFailure(getString(R.string.lib_weibo_login_fail));
			return;
		}
		StaticVariable.uid = uid;
		StaticVariable.token = token;
		StaticVariable.LOGIN_FALG = true;
		if (creditWeiBoLogin == 1) {
			// Saving the credit pair lets a later credit login skip sign-in through the check in
			// onCreate.
			StaticVariable.creditUid = uid;
			StaticVariable.creditToken = token;
			requestCreditOrderInfo();
		} else {
			// 支付前登录(6000)：memberLogin 后返回支付页
			requestLogin();
		}
	}

	/**
	 * 取授信订单信息
	 */
	public void requestCreditOrderInfo() {
		showLoading(getString(R.string.lib_wait_note));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.GET_CREDIT_ORDER_INFO.getOperationType());
		params.put("creditUid", StaticVariable.creditUid);
		params.put("creditToken", StaticVariable.creditToken);
		params.put("token", App.getInstance().token);
		proxy.postRequest(this,
				"https://mpay.example/msdk/safepay",
				RequestInfo.GET_CREDIT_ORDER_INFO.getOperationType(),
				params,
				GetCreditOrderInfoRes.class);
	}

	/**
	 * 以微博登录的 uid 和 token 登录支付账户
	 */
	public void requestLogin() {
		showLoading(getString(R.string.lib_wait_note));
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.LOGIN.getOperationType());
		// These puts replace the uid from buildRequestParams, and any token key, with the values
		// just signed in with.
		params.put("uid", StaticVariable.uid);
		params.put("token", StaticVariable.token);
		proxy.postRequest(this,
				"https://pay-gateway.example/msdk/safepay",
				RequestInfo.LOGIN.getOperationType(),
				params,
				LoginRes.class);
	}

	/**
	 * 返回支付页，总是带上 result
	 */
	public void finishWithResult(boolean booleanResult) {
		Intent intent = new Intent();
		// The code is always RESULT_OK, so callers must read the result extra to learn the
		// outcome.
		intent.putExtra("result", booleanResult);
		intent.putExtra("back_activity", "LibLoginActivity");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A return from any of the three follow-up screens counts as success, whatever their
		// resultCode.
		if (requestCode == StaticVariable.REQUEST_CODE_VERIFY_CODE || requestCode == StaticVariable.REQUEST_CODE_SET_PAY_PASSWD || requestCode == StaticVariable.REQUEST_CODE_SKIP_PASSWD) {
			finishWithResult(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNetworkResult(String operationType, Object result) {
		dismissLoading();
		if (RequestInfo.LOGIN.getOperationType().equals(operationType)) {
			LoginRes res = (LoginRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				App.getInstance().getEntryInfo().setUid(StaticVariable.uid);
				App.getInstance().getEntryInfo().setToken(StaticVariable.token);
				App.getInstance().getEntryInfo().setMemberStatus(res.body.memberStatus);
				App.getInstance().getEntryInfo().setWbNickName(res.body.getWbNickName());
				App.getInstance().getEntryInfo().needValidMobile = res.body.needValidMobile;
				App.getInstance().getEntryInfo().setBindedMobilePhoneNo(res.body.getBindedMobilePhoneNo());
				// 登录后继续未完成的支付前步骤，都完成了才返回
				if (PayPerRequire.loginPayPer(this)) {
					finishWithResult(true);
				}
			} else {
				showFailure(res.head.getMsg());
			}
		} else if (RequestInfo.GET_CREDIT_ORDER_INFO.getOperationType().equals(operationType)) {
			GetCreditOrderInfoRes res = (GetCreditOrderInfoRes) result;
			if (res.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
				Intent intent = new Intent();
				// 信用账户已开通：领取额度并支付；未开通：先开通授信
				if ("1".equals(res.body.getCreditAcctEnabled())) {
					intent.setClass(this, LibCrediteBalanceNotCheckPhoneActivity.class);
				} else {
					intent.setClass(this, LibCreditDrawActivationActivity.class);
				}
				intent.putExtra("body", res.body);
				intent.putExtra("line1Label", line1Label);
				intent.putExtra("line1Value", line1Value);
				intent.putExtra("limit", limit);
				startActivity(intent);
				// Finishing keeps back from returning to this screen.
				finish();
			} else {
				showFailure(res.head.getMsg());
			}
		}
	}

	/**
	 * 提示失败，确认后关闭本页
	 */
	private void showFailure(String msg) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessage(msg);
		dialog.setConfirmCallback(new ClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(false);
			}
		});
		dialog.setCancelCallback(new CancelCallback() {
			@Override
			public void onCancelled(View v) {
				finishWithResult(false);
			}
		});
		dialog.show();
	}

	private static boolean isEmpty(String s) {
		return s == null || "".equals(s);
	}
}
