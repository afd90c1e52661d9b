/*
 * Dialog button handler that just dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.whlib.LibTransferActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
	final  LibTransferActivity activity;
	public DismissClickListener(LibTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
