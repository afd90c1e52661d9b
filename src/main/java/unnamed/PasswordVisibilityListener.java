/*
 * Toggle handler on the set pay password screen that hides the keyboard and switches the password
 * field between plain and masked text.
 */
package unnamed;

import android.text.InputType;

import com.raltator.whlib.LibSetPayPasswordActivity;

public class PasswordVisibilityListener implements BooleanCallback {
	final LibSetPayPasswordActivity activity;
	public PasswordVisibilityListener(LibSetPayPasswordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onToggle(boolean isChecked) {
		activity.hideKeyboard();
		if (isChecked) { // 明文显示
			LibSetPayPasswordActivity.getPasswordInput(activity).setInputType(
					InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
							| InputType.TYPE_CLASS_TEXT);
		} else {
			// Both branches keep TYPE_CLASS_TEXT; only the variation flag changes, and an
			// unchecked box means masked.
			LibSetPayPasswordActivity.getPasswordInput(activity).setInputType(
					InputType.TYPE_TEXT_VARIATION_PASSWORD
							| InputType.TYPE_CLASS_TEXT);
		}
	}

}
