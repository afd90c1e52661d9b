/*
 * Shows a payment deadline countdown. startCountDown builds a CountDown from a number of seconds
 * and registers this view as its listener. Each tick rewrites the text view with a formatted "pay
 * within" tip. On finish the view hides itself and sends a fixed code to the parent handler.
 */
package com.raltator.whlib.myview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.tools.CountDown;
import com.raltator.whlib.tools.CountDown.OnCountDownListener;

public class PayRemainTime extends LinearLayout implements OnCountDownListener {
	private TextView timeText;
	private Handler parentHandler;

	public PayRemainTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 转换时间格式
	 * 
	 * @param timeRemain
	 *            剩余时间
	 * @return
	 */
	public static String formatRemainTime(int timeRemain) {
		// Picks the format by size: under 60 seconds gives seconds only, under 3600 gives minutes
		// and seconds, and anything else gives hours, minutes and seconds. For example, 45 gives
		// "45秒" and 125 gives "02分:05秒". 3725 gives 62 minutes, so 1 hour, 2 minutes and
		// 3725-3600-120=5 seconds, "01时:02分:05秒".
		String remainTip = "";
		int timeRemainMin = timeRemain / 60;
		if (timeRemainMin < 1) {
			remainTip = padTwoDigits(timeRemain) + "秒";
		} else if (timeRemainMin < 60) {
			int seconds = timeRemain % 60;
			remainTip = padTwoDigits(timeRemainMin) + "分:"
					+ padTwoDigits(seconds) + "秒";
		} else {
			int timeRemainMinByHour = timeRemainMin / 60;
			int minRemain = timeRemainMin % 60;
			int secondsRemain = timeRemain - timeRemainMinByHour * 60 * 60
					- minRemain * 60;
			remainTip = padTwoDigits(timeRemainMinByHour) + "时:"
					+ padTwoDigits(minRemain) + "分:"
					+ padTwoDigits(secondsRemain) + "秒";
		}
		return remainTip;
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lib_pay_remain_time, this, true);
		timeText = (TextView) findViewById(R.id.pay_nction_time);
	}

	public static String padTwoDigits(int n) {
		// Only 0 to 9 gain a leading zero. Negatives and values of 10 or more print unchanged, so
		// -5 gives "-5" and 100 gives "100".
		return (n >= 0 && n < 10) ? "0" + Integer.toString(n) : "" + n;
	}

	/**
	 * 拼支付提示符
	 * 
	 * @param remainTime
	 *            剩余时间
	 * @return
	 */
	public String getPayTip(String remainTime) {
		return "请在" + remainTime + "内完成付款！";
	}

	/**
	 * 开始倒计时
	 * 
	 * @param timeRemain
	 *            剩余秒数
	 * @param parentHandler
	 *            父界面的更新handler
	 */
	public void startCountDown(int timeRemain, Handler parentHandler) {
		// Kept for onCountDownFinished, which calls sendEmptyMessage on it, so it must be non-null
		// when the countdown ends.
		this.parentHandler = parentHandler;
		CountDown countDown = new CountDown(timeRemain);
		countDown.runTime(1000);
		countDown.setListener(this);
	}

	@Override
	public void onCountDownFinished() {
		// The view hides itself before telling the parent, and it is not shown again here.
		setVisibility(View.GONE);
		parentHandler.sendEmptyMessage(80002);
	}

	@Override
	public void onCountDownRun(int amount, int remain) {
		// Only remain is shown; amount is not used.
		timeText.setText(getPayTip(formatRemainTime(remain)));
	}
}
