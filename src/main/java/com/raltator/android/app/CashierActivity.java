/*
 * Acts as a pass-through screen for the cashier flow. On creation it starts a log upload when
 * Wi-Fi is available. If it was launched with extras, it forwards a copy of them to
 * LibCashierActivity, adding "payInfo" from the "first" extra. When that activity returns under
 * the same request code, it hands the result to its own caller and closes. Without extras it
 * starts nothing and stays open.
 */
package com.raltator.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.raltator.android.app.statistics.UploadLog;
import com.raltator.whlib.LibCashierActivity;

public class CashierActivity extends Activity {
	
	/**
	 * Ties the launch in onCreate to the check in onActivityResult; results that arrive with any
	 * other code are only passed to super.
	 */
	private final int requestCode = 9999;

	/**
	 * 判断手机 Wifi 是否可用
	 */
	public boolean isWifiAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null on devices without Wi-Fi.
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// False when the device has no Wi-Fi interface, or when the interface exists but is not
		// available.
		return wifi != null && wifi.isAvailable();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode){
        	// The library's result and data are passed on as it reported them.
        	setResult(resultCode, data);
        	finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 当 wifi 有效时，上传 log
        if (isWifiAvailable()){
            new UploadLog().startUpload();
        }

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // 转入库
            Intent intent = new Intent(this, LibCashierActivity.class);

            // 传递参数
            Bundle extras = new Bundle(bundle);
            // The copy keeps every original extra; "payInfo" is added from "first", and
            // "wb_nick_name" is put back with its own value, which is null if the key is absent.
            extras.putString("payInfo", bundle.getString("first"));
            extras.putString("wb_nick_name", bundle.getString("wb_nick_name"));
            intent.putExtras(extras);
            startActivityForResult(intent, requestCode);
        }
    }
}
