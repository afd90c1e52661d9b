/*
 * Toggle handler on the set pay password screen that enables the submit button while checked and
 * disables it when unchecked.
 */
package unnamed;

import com.raltator.android.app.R;
import com.raltator.whlib.LibSetPayPasswordActivity;

public class SubmitButtonEnabler implements BooleanCallback {
	final LibSetPayPasswordActivity activity;
	public SubmitButtonEnabler(LibSetPayPasswordActivity activity) {
		this.activity  = activity;
	}
	@Override
	public void onToggle(boolean isChecked) {
		activity.findViewById(R.id.submitBtn).setEnabled(isChecked);
	}

}
