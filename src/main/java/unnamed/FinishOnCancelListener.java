/*
 * Dialog cancel handler that finishes the update download activity, so cancelling its dialog also
 * closes the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.whlib.LibUpdateAPKActivity;

public class FinishOnCancelListener implements DialogInterface.OnCancelListener{
	final LibUpdateAPKActivity activity;
	public FinishOnCancelListener(LibUpdateAPKActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
	
}
