/*
 * Toggle handler on the skip password screen that only hides the keyboard and ignores the checked
 * state.
 */
package unnamed;

import com.raltator.whlib.LibSkipPasswordActivity;

public class SkipPasswordToggleListener implements BooleanCallback {
	final LibSkipPasswordActivity activity;

	public SkipPasswordToggleListener(LibSkipPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean isChecked) {
		activity.hideKeyboard();
	}
}
