package com.raltator.whlib;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.raltator.whlib.myview.InputText;

/**
 * 设置支付密码页面(requestCode 6003)
 */
public class LibSetPayPasswordActivity extends BaseActivity {

	private InputText passwordInput;

	public static InputText getPasswordInput(LibSetPayPasswordActivity activity) {
		return activity.passwordInput;
	}

	/* 关闭输入法 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * 调用方读取 "result"，所以返回时总是带上 data(返回键也一样)
	 */
	public void finishWithResult(boolean booleanResult) {
		Intent intent = new Intent();
		intent.putExtra("result", booleanResult);
		intent.putExtra("back_activity", "LibSetPayPasswordActivity");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
