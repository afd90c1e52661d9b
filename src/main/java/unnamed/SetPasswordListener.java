/*
 * Cancel callback on the set pay password screen: a recharge finishes with result true at once,
 * other pay types finish only when setPassWdPayPer returns true, and otherwise the screen stays
 * open.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.App;
import com.raltator.whlib.LibSetPayPasswordActivity;
import com.raltator.whlib.data.PayTypeConstant;
import com.raltator.whlib.tools.PayPerRequire;

public class SetPasswordListener implements CancelCallback{
	final LibSetPayPasswordActivity activity;
	public SetPasswordListener(LibSetPayPasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancelled(View v) {
		if (App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.RECHARGE) {
			activity.finishWithResult(true);
		} else {
			if (PayPerRequire.setPassWdPayPer(activity)) {
				activity.finishWithResult(true);
			}
		}
	}
}
