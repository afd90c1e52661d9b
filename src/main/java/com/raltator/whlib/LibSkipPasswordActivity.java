package com.raltator.whlib;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 免密支付设置页面(requestCode 6004)
 */
public class LibSkipPasswordActivity extends BaseActivity {

	/* 关闭输入法 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
}
