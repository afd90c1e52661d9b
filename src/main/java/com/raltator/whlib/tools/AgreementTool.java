/*
 * Opens one of four fixed agreement or introduction pages in LibWebViewActivity. Each method
 * builds an explicit Intent, stores the page address under the "url" extra and starts the activity
 * from the given context. The methods share no state and can be called in any order.
 */
package com.raltator.whlib.tools;

import android.content.Context;
import android.content.Intent;

import com.raltator.whlib.LibWebViewActivity;

/**
 * 各个协议
 */
public class AgreementTool {
    /**
     * 服务协议
     * @param context context
     */
    public static void serviceAgreement(Context context){
        Intent intent = new Intent(context,
                LibWebViewActivity.class);
        // All four methods use the same "url" key, so renaming it means changing every method here
        // together.
        intent.putExtra(
                "url",
                "https://pay.example"
                        + "/app/service_agreement.html");
        // Pass an Activity: no FLAG_ACTIVITY_NEW_TASK is added, and Android needs that flag to
        // start an activity from other kinds of context.
        context.startActivity(intent);
    }

    /**
     * 查看信用卡协议
     * @param context context
     */
    public static void creditAgreement(Context context){
        Intent intent = new Intent(context,
                LibWebViewActivity.class);
        intent.putExtra(
                "url",
                "https://pay.example"
                        + "/app/credit_agreement.html");
        context.startActivity(intent);
    }

    /**
     * 查看支付渠道状态协议
     * @param context context
     */
    public static void payChannelState(Context context){
        Intent intent = new Intent(context,
                LibWebViewActivity.class);
        intent.putExtra(
                "url",
                "https://pay.example" +"/sdk/pay_introduce.html");
        context.startActivity(intent);
    }

    /**
     * 用户协议
     * @param context context
     */
    public static void userAgreement(Context context){
        Intent intent = new Intent(context,
                LibWebViewActivity.class);
        intent.putExtra(
                "url",
                "https://pay.example"
                        + "/app/user_agreement.html");
        context.startActivity(intent);
    }
}
