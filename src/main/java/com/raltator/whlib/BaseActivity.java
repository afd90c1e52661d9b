/*
 * Base for cashier screens. A main-looper handler routes SNetworkProxy messages to onNetworkResult
 * or to an error dialog. The class keeps at most one loading dialog and ends the pay flow with a
 * broadcast scoped to this app's package. Each screen registers for that broadcast in onCreate.
 * When any screen sends it, a LibCashierActivity turns it into a ResultRes and calls
 * finishWithResult, while every other screen just finishes, so the whole stack closes. Subclasses
 * override onNetworkResult, and finishWithResult where they report a result.
 */
package com.raltator.whlib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.raltator.android.app.R;
import com.raltator.whlib.data.GetSaltRes;
import com.raltator.whlib.data.Head;
import com.raltator.whlib.data.ResultRes;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.SNetworkProxy;

import java.util.HashMap;

import unnamed.CancelCallback;
import unnamed.ClickListener;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import unnamed.MessageDialog;
import unnamed.OkListener;

/**
 * 所有收银台页面的基类：网络结果分发、等待框、提示框，以及结束整个支付流程的结果广播。
 */
public class BaseActivity extends Activity {

	/** 结果广播，只发给本应用 */
	private static final String ACTION_PAY_RESULT = "com.raltator.whlib.action.PAY_RESULT";

	private LoadingDialog loadingDialog;

	/**
	 * SNetworkProxy 的消息：what=0 带 json_result 和 funcid，what=1 无结果，what=4 结果不可序列化
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// funcid holds the operationType the request was sent with; subclasses compare it
				// to tell their requests apart.
				onNetworkResult(msg.getData().getString("funcid"), msg.getData().getSerializable("json_result"));
				break;
			case 1:
				showErrorByCode(msg.getData().getString("funcid"), 1);
				break;
			case 4:
				showErrorByCode(null, 5);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 收到结果广播：根页面 LibCashierActivity 返回结果，其他页面关闭
	 */
	private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BaseActivity.this instanceof LibCashierActivity) {
				ResultRes result = new ResultRes();
				result.head = new Head();
				// The code defaults to 0 if the sender put no resultCode extra.
				result.head.code = intent.getIntExtra("resultCode", 0);
				result.type = intent.getStringExtra("data");
				finishWithResult(result, getPackageName());
			} else {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy. Each live screen holds one registration.
		registerReceiver(resultReceiver, new IntentFilter(ACTION_PAY_RESULT));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(resultReceiver);
		// Dismissing here keeps the dialog from outliving its window.
		dismissLoading();
		super.onDestroy();
	}

	public Handler getHandler() {
		return handler;
	}

	public void showLoading(String msg) {
		// Any dialog already shown is closed first, so the field always refers to the only one.
		dismissLoading();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(msg);
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void onNetworkResult(String operationType, Object result) {
	}

	public void showErrorByCode(String operationType, int code) {
		dismissLoading();
		// Code 1 means the network failed; every other code falls back to the system-busy text.
		if (code == 1) {
			showMessageDialog(null, getString(R.string.lib_net_err));
		} else {
			showMessageDialog(null, getString(R.string.lib_system_busy));
		}
	}

	/**
	 * 提示框，确认或取消后以 resultCode 结束支付流程
	 */
	public void showDialogWithCallback(String title, String msg, final int resultCode) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setDialogTitle(title);
		dialog.setMessage(msg);
		dialog.setConfirmCallback(new ClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming and cancelling both end the flow with the same code.
				sendResultBroadcast(resultCode, null);
			}
		});
		dialog.setCancelCallback(new CancelCallback() {
			@Override
			public void onCancelled(View v) {
				sendResultBroadcast(resultCode, null);
			}
		});
		dialog.show();
	}

	public void showMessageDialog(String title, String msg) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setDialogTitle(title);
		dialog.setMessage(msg);
		dialog.show();
	}

	/**
	 * 获取盐值(getSalt)，结果回到 onNetworkResult
	 */
	public void requestSalt(String waitMsg) {
		showLoading(waitMsg);
		// A new proxy is made for each request and bound to this screen's handler.
		SNetworkProxy proxy = new SNetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildRequestParams(this);
		params.put("operationType", RequestInfo.GET_SALT.getOperationType());
		params.put("token", App.getInstance().token);
		proxy.postRequest(this, "https://mpay.example/msdk/safepay", RequestInfo.GET_SALT.getOperationType(), params, GetSaltRes.class);
	}

	/**
	 * 确认框："是" 以 resultCode 结束支付流程，"否" 只关闭
	 */
	public void showConfirmDialog(final int resultCode, String title, String msg) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(title);
		dialog.setMessageText(msg);
		dialog.setOkListener(new OkListener() {
			@Override
			public void okListenter(View view) {
				sendResultBroadcast(resultCode, null);
			}
		});
		dialog.show();
	}

	public void finishWithResult(ResultRes result, String packageName) {
		// The base just finishes and ignores the result; the root screen overrides this.
		finish();
	}

	public void sendResultBroadcast(int resultCode, String data) {
		Intent intent = new Intent(ACTION_PAY_RESULT);
		// setPackage limits delivery to this app's own receivers.
		intent.setPackage(getPackageName());
		intent.putExtra("resultCode", resultCode);
		intent.putExtra("data", data);
		sendBroadcast(intent);
	}

	public void closeSoftInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
