/*
 * Updates the merchant pay screen's code countdown: each tick writes the remaining seconds and the
 * seconds suffix into countNumber, and the end hides the countdown row.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.tools.CountDown;

/**
 * 新快捷支付验证码的倒计时，与手机验证码倒计时相同，只是作用于 countDownNumber 一行
 */
public class CodeCountDownListener implements CountDown.OnCountDownListener {
	final LibMerchantPayActivity activity;
	public CodeCountDownListener(LibMerchantPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountDownFinished() {
		// When the countdown ends, the label goes back to the 60-second text and the get-code
		// button becomes clickable again.
		activity.findViewById(R.id.countDownNumber).setVisibility(View.GONE);
		((TextView) activity.findViewById(R.id.countNumber)).setText("60" + activity.getResources().getString(R.string.lib_seconds));
		Button getCodeNumberButton = (Button) activity.findViewById(R.id.getCodeBtnNumber);
		getCodeNumberButton.setEnabled(true);
		getCodeNumberButton.setTextColor(0xff444444);
	}

	@Override
	public void onCountDownRun(int total, int remain) {
		((TextView) activity.findViewById(R.id.countNumber)).setText(remain + activity.getResources().getString(R.string.lib_seconds));
	}
}
