/*
 * Negative-button listener for the prompt built in UnionPayLauncher.pay; it only closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final UnionPayLauncher owner;

	CancelClickListener(UnionPayLauncher owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
