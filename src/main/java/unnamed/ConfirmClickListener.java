/*
 * Positive-button listener for that prompt: calls requestUnionPaySdk to fetch the download
 * address, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final UnionPayLauncher owner;

	ConfirmClickListener(UnionPayLauncher owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.requestUnionPaySdk();
		dialog.dismiss();
	}
}
