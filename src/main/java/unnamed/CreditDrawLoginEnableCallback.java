package unnamed;

import com.raltator.android.app.R;
import com.raltator.whlib.LibCreditDrawLoginActivity;

/**
 * This links the login screen's agreement checkbox to its submit button.
 */
public class CreditDrawLoginEnableCallback implements BooleanCallback {
	final LibCreditDrawLoginActivity activity;
	public CreditDrawLoginEnableCallback(LibCreditDrawLoginActivity activity) {
		this.activity  = activity;
	}
	@Override
	public void onToggle(boolean isChecked) {
		// The submit button is enabled exactly while the agreement box is checked.
		activity.findViewById(R.id.submitBtn).setEnabled(isChecked);
	}

}
