/*
 * Polls the server for the state of the current order and reports the outcome through WaitCheck.
 * startCheck shows a loading indicator and, after a one-second sleep on a background thread, posts
 * START_CHECK to mHandler, which sends the query. The network proxy replies on that same handler
 * with what 0, carrying a parsed CheckOrderRes, or what 1. A success reports true with the
 * server's message. A first failure waits two seconds and queries once more; a later failure shows
 * a dialog that either queries again or reports false. checkNum is the counter shared by these
 * steps.
 */
package com.raltator.whlib.tools;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raltator.android.app.R;
import com.raltator.whlib.App;
import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.data.CheckOrderRes;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetworkProxy;

import java.util.HashMap;

import unnamed.ConfirmDialog;
import unnamed.NoListener;
import unnamed.OkListener;

/**
 * 查询交易状态
 */
public class CheckOrder {

	BaseActivity context;
	Resources resources;
	/**
	 * Poll stage and delay in seconds at once: 0 before start, 1 after startCheck, 2 once the
	 * single retry has been scheduled.
	 */
	int checkNum;
	WaitCheck waitCheck;
	/**
	 * Kept apart from what codes 0 and 1, which the network replies use on this same handler.
	 */
	private static final int START_CHECK = 10001;

    public CheckOrder(BaseActivity context,WaitCheck waitCheck) {
        this.context = context;
         this.waitCheck = waitCheck;
        resources = context.getResources();
        checkNum = 0;
    }

    /**
     * A Handler built with no Looper binds to the thread that constructs CheckOrder, so create it
     * on the UI thread; the sleeper thread then posts back there.
     */
    Handler mHandler = new Handler() {
        public synchronized void handleMessage(Message msg) {
            switch (msg.what) {
                case START_CHECK:
                    checkOrder(mHandler);
                    break;
                // A what of 1 comes from the network layer and counts as a failed check: the first
                // schedules one more poll, a later one shows the retry dialog.
                case 1:
                    if (checkNum <= 1) {
                        checkNum = 2;
                        waitCheck(checkNum);
                    } else {
                        failNote(null,
                                resources.getString(R.string.lib_check_order_refresh));
                    }
                    break;
                case 0:// 请求返回结果
                    Bundle bundle = msg.getData();
                    CheckOrderRes checkOrderRes = (CheckOrderRes) bundle.getSerializable("json_result");
                    // Both must hold: the head code equals RESULT_SUCCESS and the body's success
                    // flag is "1". Either one alone counts as a failed check.
                    boolean success = (checkOrderRes.head.code == ResultNetworkInfo.RESULT_SUCCESS.getValue() && "1"
                            .equals(checkOrderRes.getBody().getSuccess()));
                    if (success) {
                        if (waitCheck != null) {

                            waitCheck.result(true, checkOrderRes.getBody()
                                    .getSuccessMsg());
                        }
                    } else {
                        if (checkNum <= 1) {
                            checkNum = 2;
                            waitCheck(checkNum);
                        } else {
                            failNote(null, resources
                                    .getString(R.string.lib_check_order_refresh));
                        }
                    }
                    break;
                default:
                    break;
            }
            return;
        }
    };

    /**
     * 查询失败提示
     */
    final void failNote(String title,String content) {
        // The loading indicator is dismissed first so it does not stay up beneath the dialog.
        context.dismissLoading();
        ConfirmDialog note = new ConfirmDialog(context);
        note.setTitleText(title);
        note.setMessageText(content);
        note.setOkText(resources.getString(R.string.lib_check_order_res));
        note.setNoText(resources.getString(R.string.lib_check_order_back));
        note.setOkListener(new OkListener() {

            @Override
            public void okListenter(View view) {
                context.showLoading(resources.getString(R.string.lib_wait_note));
                // checkNum stays at 2 here, so a failing re-query shows this dialog again instead
                // of waiting. The cycle ends only on success or when the user chooses back.
                checkOrder(mHandler);
            }
        });
        note.setNoListener(new NoListener() {

            @Override
            public void noListenter(View view) {
                //返回
                if (waitCheck != null) {
                    // Backing out reports failure with an empty message.
                    waitCheck.result(false, "");
                }
            }
        });
        note.show();
    }

    /**
     * 等待后查询
     * @param time 等待秒数
     */
    final void waitCheck(final int time) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The stage doubles as the delay: 1 gives 1000 ms at start, 2 gives 2000 ms
                    // before the retry.
                    Thread.sleep(time * 1000);
                    mHandler.sendEmptyMessage(START_CHECK);
                } catch (Exception e) {
                }

            }
        }).start();
    }

    /**
     * 查询订单状态
     * @param handler 接收结果的handler
     */
    public void checkOrder(Handler handler) {
        // The proxy delivers its reply to the handler passed in; passing mHandler routes it back
        // into handleMessage.
        SNetworkProxy proxy = new SNetworkProxy(handler);
        // 填充报文头信息
        HashMap<String, String> body = App.getInstance().buildRequestParams(context);
        // 填充报文体信息
        body.put("operationType", RequestInfo.CHECK_ORDER.getOperationType());
        // The body starts from the App's common request parameters; operationType and token are
        // added on top and replace any entries with the same keys.
        body.put("token", App.getInstance().token);
        // 创建网络请求的异步线程任务
        proxy.postRequest(context, "https://pay.example/msdk/safepay",
                RequestInfo.CHECK_ORDER.getOperationType(), body,
                CheckOrderRes.class);
    }

    /**
     * 启动查询轮询
     */
    public void startCheck() {
        context.showLoading(resources.getString(R.string.lib_wait_note));
        // Stage 1 marks the first attempt and also sets its one-second delay.
        checkNum = 1;
        waitCheck(checkNum);
    }

    /**
     * Called with true and the server's success message on success, or with false and "" when the
     * user backs out of the retry dialog.
     */
    public interface WaitCheck {
        void result(boolean success,String msg);
    }
}
