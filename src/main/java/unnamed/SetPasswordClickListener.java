package unnamed;

import android.view.View;

import com.raltator.whlib.App;
import com.raltator.whlib.LibSetPayPasswordActivity;
import com.raltator.whlib.data.PayTypeConstant;
import com.raltator.whlib.tools.PayPerRequire;

public class SetPasswordClickListener implements ClickListener{
	final LibSetPayPasswordActivity activity;
	public SetPasswordClickListener(LibSetPayPasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// A recharge closes with result true at once. Other types close only when setPassWdPayPer
		// returns true; otherwise the screen stays open.
		if (App.getInstance().getEntryInfo().getPayInfo().type == PayTypeConstant.RECHARGE) {
			activity.finishWithResult(true);
		}  else {
			if (PayPerRequire.setPassWdPayPer(activity)) {
				activity.finishWithResult(true);
			}
		}
	}

}
