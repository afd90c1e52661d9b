/*
 * Shows a payment countdown or an order-expired dialog from a remaining-time string. check()
 * parses the value and acts only when it is at most one day in seconds. A positive value shows the
 * countdown row and starts PayRemainTime with mhandler. A value of zero or less, or message 80002
 * arriving at mhandler, calls orderExpire(), which opens a dialog on the activity with a FAILED
 * code.
 */
package com.raltator.whlib.tools;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.raltator.android.app.R;
import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.myview.PayRemainTime;

public class OrderOutDateRemind {
	private PayRemainTime payRemainTime;
	private LinearLayout remaintimeL;
	private BaseActivity activity;
	private Resources resources;

	/**
	 * The activity's layout must already contain both views, or check() will dereference null
	 * fields.
	 */
	public OrderOutDateRemind(BaseActivity activity) {
		this.activity = activity;
		resources = activity.getResources();
		payRemainTime = (PayRemainTime) activity.findViewById(R.id.payRemaintime);
		remaintimeL = (LinearLayout) activity.findViewById(R.id.remaintimeL);
	}

	/**
	 * parseInt throws on non-numeric text; null or "" does nothing. Example: "3600" starts the
	 * countdown, "90000" returns silently, "0" or "-5" expires at once.
	 */
	public void check(String expireTime) {
		if (expireTime != null && !"".equals(expireTime)) {
			int time = Integer.parseInt(expireTime);
			if (!isWithinOneDay(time)) {
				return;
			} else {
				if (time > 0) {
					remaintimeL.setVisibility(View.VISIBLE);
					payRemainTime.startCountDown(time, mhandler);
				} else {
					orderExpire();
				}
			}
		}
	}

	public void orderExpire() {
		activity.showDialogWithCallback(resources.getString(R.string.lib_save_pay),
				resources.getString(R.string.lib_order_expire), BackAppConstant.FAILED);
	}


	public boolean isWithinOneDay(int value) {
		// 24 * 60 * 60 is 86400, so 86400 passes and 86401 does not.
		return value <= 24 * 60 * 60;
	}
	
	// Receives the countdown-finished message from PayRemainTime
	private Handler mhandler = new Handler() {
		// Only 80002 triggers expiry; other message codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 80002:
					orderExpire();
					break;
	
				default:
					break;
			}
		};
	};

}
