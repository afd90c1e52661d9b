package unnamed;

import android.view.View;

import com.raltator.whlib.LibMerchantPayActivity;

/**
 * Like PhoneTextWatcher, on a focus change: shows the code-entry row only while the typed phone
 * number is non-empty and differs from the mobile of the selected pay channel.
 */
public class PhoneFocusChangeListener implements FocusChangeCallback {
	final LibMerchantPayActivity activity;
	public PhoneFocusChangeListener(LibMerchantPayActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFocusChanged(View view, boolean hasFocus) {
		// the watcher reads the field itself, so it serves a focus change as well
		new PhoneTextWatcher(activity).onTextChanged(null, 0, 0, 0);
	}
}
