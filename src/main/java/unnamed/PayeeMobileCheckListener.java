/*
 * Checkbox handler on the transfer confirm screen that shows or hides the payee phone input and
 * marks the payee mobile as required to match.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.LibTransferAffirmActivity;

public class PayeeMobileCheckListener implements BooleanCallback{
	final LibTransferAffirmActivity activity;

	public PayeeMobileCheckListener(LibTransferAffirmActivity activity) {
		this.activity  = activity;
	}

	@Override
	public void onToggle(boolean isChecked) {
		if (isChecked) {
			// The visibility and the required flag are set together, which keeps the two in step.
			LibTransferAffirmActivity.getPhoneInput(activity).setVisibility(View.VISIBLE);
			LibTransferAffirmActivity.setPayeeMobileRequired(activity, true);
		} else {
			LibTransferAffirmActivity.getPhoneInput(activity).setVisibility(View.GONE);
			// 手机号收款人为非必填性
			LibTransferAffirmActivity.setPayeeMobileRequired(activity, false);
		}
	}

}
