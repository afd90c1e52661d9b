package com.raltator.whlib.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒倒计时：在主线程每次间隔回调 onCountDownRun，到 0 时回调 onCountDownFinished
 */
public class CountDown {

	private int seconds; // 初始秒数
	private int remain; // 剩余秒数
	private int tickMillis;
	private OnCountDownListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Decrement comes before the check. With seconds 3, onCountDownRun fires with 2 and 1,
			// and the third tick finishes. seconds of 0 or less finishes on the first tick.
			remain--;
			// The listener is read at tick time, so it may be set after runTime.
			if (remain <= 0) {
				if (listener != null) {
					listener.onCountDownFinished();
				}
			} else {
				if (listener != null) {
					// elapsedMillis counts whole ticks: seconds 60 and tickMillis 1000 give 1000
					// on the first tick.
					listener.onCountDownRun((seconds - remain) * tickMillis, remain);
				}
				handler.postDelayed(this, tickMillis);
			}
		}
	};

	public CountDown(int seconds) {
		this.seconds = seconds;
	}

	public void setListener(OnCountDownListener listener) {
		this.listener = listener;
	}

	/**
	 * 从初始秒数开始（重新）倒计时，tickMillis 为每次间隔
	 */
	public void runTime(int tickMillis) {
		this.tickMillis = tickMillis;
		// Removing the pending tick makes a second runTime restart the countdown instead of
		// running two chains.
		handler.removeCallbacks(tick);
		remain = seconds;
		// The first tick comes after one interval, not immediately.
		handler.postDelayed(tick, tickMillis);
	}

	public interface OnCountDownListener {
		void onCountDownFinished();

		/**
		 * elapsedMillis: milliseconds since start; remainingSeconds: seconds left
		 */
		void onCountDownRun(int elapsedMillis, int remainingSeconds);
	}
}
