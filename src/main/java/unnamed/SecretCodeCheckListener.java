/*
 * Checkbox handler on the transfer confirm screen for the anhao secret code. Checking shows its
 * input and note, marks it required and turns the payee mobile box on.
 */
package unnamed;

import android.view.View;

import com.raltator.android.app.R;
import com.raltator.whlib.LibTransferAffirmActivity;

public class SecretCodeCheckListener implements BooleanCallback {
	final LibTransferAffirmActivity activity;
	public SecretCodeCheckListener(LibTransferAffirmActivity activity) {
		this.activity  = activity;
	}

	@Override
	public void onToggle(boolean isChecked) {
		if (isChecked) {
			LibTransferAffirmActivity.getAnhaoInput(activity).setVisibility(View.VISIBLE);
			// Unchecking does not clear the payee mobile box, so that box keeps whatever state it
			// has.
			LibTransferAffirmActivity.getPayeeMobileCheckBox(activity).setChecked(true);
			activity.findViewById(R.id.anhaoNote).setVisibility(View.VISIBLE);
			// 安全密码为必填性
			LibTransferAffirmActivity.setSecretCodeRequired(activity, true);
		} else {
			LibTransferAffirmActivity.getAnhaoInput(activity).setVisibility(View.GONE);
			activity.findViewById(R.id.anhaoNote).setVisibility(View.GONE);
			// 安全密码为非必填性
			LibTransferAffirmActivity.setSecretCodeRequired(activity, false);
		}
	}
}
