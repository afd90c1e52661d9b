package unnamed;

import com.raltator.android.app.R;
import com.raltator.whlib.LibCreditDrawActivationActivity;

/**
 * This links the activation screen's agreement checkbox to its submit button.
 */
public class CreditDrawActivationEnableCallback implements BooleanCallback {
	final LibCreditDrawActivationActivity activity;
	public CreditDrawActivationEnableCallback(LibCreditDrawActivationActivity activity) {
		this.activity  = activity;
	}
	@Override
	public void onToggle(boolean isChecked) {
		// The submit button is enabled exactly while the agreement box is checked.
		activity.findViewById(R.id.submitBtn).setEnabled(isChecked);
	}

}
