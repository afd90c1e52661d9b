/*
 * Gathers device, screen, SIM and telephony details into a string map and posts it as a
 * "saveDeviceInfo" request. When the reply reports success, the hash value in its body is saved to
 * UserPrefs. collectPhoneInfo does the gathering and sending. getDefaultNetworkHandler lazily
 * creates the single handler that receives the reply. The TelephonyInfo built in the constructor
 * supplies the telephony fields. Collection runs only when the context is an Activity, because the
 * screen metrics come from its window manager.
 */
package com.raltator.whlib.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.raltator.whlib.App;
import com.raltator.whlib.data.CollectInfoRes;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;

import java.util.HashMap;

import unnamed.UserPrefs;

/**
 * 采集手机信息
 */
public class CollectPhoneInfo {
    private final static String TAG = "CollectPhoneInfo";
    /**
     * Created once per instance and read by every telephony field in collectPhoneInfo.
     */
    private TelephonyInfo telephonyInfo;
    Context context;
    /**
     * Lazily built by getDefaultNetworkHandler and reused, so repeated reports share one reply
     * handler.
     */
    private Handler networkhandler;

    public CollectPhoneInfo(Context context) {
        this.context = context;
        telephonyInfo = new TelephonyInfo(context);
    }

    /**
     * 收集手机信息
     */
    public void collectPhoneInfo() {
        // A non-Activity context has no window manager to read metrics from, so the call returns
        // without sending anything.
        if (context == null || !(context instanceof Activity)) return;

        HashMap<String, String> body = new HashMap<String, String>();
        // Starts empty; getMetrics fills in density and pixel sizes for the default display.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        body.put("operationType", "saveDeviceInfo");
        body.put("telSoftVersion", telephonyInfo.getDeviceSoftwareVersion());
        body.put("simNetType",String.valueOf(telephonyInfo.getNetworkType()));
        body.put("source", String.valueOf(1));
        body.put("devModel", Build.MODEL);
        body.put("releaseVersion", Build.VERSION.RELEASE);
        body.put("startNetReason", NetInfo.instance(context).getReason()); 
        // density is the dp-to-px scale factor, for example 3.0. Resolution is written as width x
        // height, for example "1080x1920".
        body.put("scrDensity", String.valueOf(metrics.density));
        body.put("scrResolution", metrics.widthPixels + "x" + metrics.heightPixels);
        // Both identifiers pass through App.getInstance().hashIdentifier(...) before they are sent, not as raw values.
        body.put("macAddr",
                App.getInstance().hashIdentifier(
                        App.getInstance().getMacAddress(
                                context)));
        body.put("deviceIdentify",
                App.getInstance().hashIdentifier(
                        App.getInstance().getDeviceId(
                                context)));
        body.put("lineNum", telephonyInfo.getLine1Number());
        body.put("operName", telephonyInfo.getOperatorName());
        body.put("phoneType", String.valueOf(telephonyInfo.getPhoneType()));
        body.put("simCountryIso", telephonyInfo.getSimCountryIso());
        body.put("devBrand", Build.BRAND);
        body.put("simSerialNum", telephonyInfo.getSimSerialNumber());
        body.put("simState", String.valueOf(telephonyInfo.getSimState()));
        body.put("telImei", telephonyInfo.getDeviceId());
        body.put("telImsi", telephonyInfo.getImsi());
        body.put("telNetCountryIso", telephonyInfo.getNetworkCountryIso());
        body.put("telSoftVersion", telephonyInfo.getDeviceSoftwareVersion());

        // The reply goes to the shared default handler, which stores the returned hash.
        SNetworkProxy proxy = new SNetworkProxy(getDefaultNetworkHandler());
        proxy.postRequest(context, "https://pay.example/msdk/safepay","saveDeviceInfo", body,
                CollectInfoRes.class);

    }

    /**
     * 收集手机信息默认处理情况
     *
     * @return 处理上报结果的handler
     */
    public Handler getDefaultNetworkHandler() {
        // Only the first call creates the handler, and it binds to the Looper of the calling
        // thread, so make that first call on a thread that has one.
        if (networkhandler == null) {
            networkhandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Catches any exception, such as a missing json_result or a failed cast. The
                    // failure is logged instead of escaping from the handler.
                    try {
                        switch (msg.what) {
                            case 0:// 请求返回结果
                                Bundle bundle = msg.getData();
                                CollectInfoRes infoRes =
                                        (CollectInfoRes) bundle.getSerializable("json_result");
                                // Only a successful head code updates the stored hash; on a
                                // failure the previously saved value is left as it is.
                                if (infoRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue()) {
                                    UserPrefs store = UserPrefs.getInstance(context);
                                    store.setInfoHash(infoRes.body.getHashValue());
                                    store.commit();
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        LOG.e(TAG, e + "");
                    }
                }
            };
        }
        return networkhandler;
    }
}
