/*
 * Cancel callback that closes the phone safety check screen by finishing its activity whenever it
 * fires.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.LibSafetyPhoneCheckActivity;

public class FinishViewListener implements CancelCallback{
	final LibSafetyPhoneCheckActivity activity;
	public FinishViewListener(LibSafetyPhoneCheckActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancelled(View v) {
		activity.finish();	
	}
}
