/*
 * Dialog confirm handler on the transfer screen that opens the transfer confirm activity, passing
 * the body of the transfer info response as the transferInfo extra.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.raltator.whlib.LibTransferActivity;
import com.raltator.whlib.LibTransferAffirmActivity;
import com.raltator.whlib.data.TransferInfoRes;

public class TransferConfirmClickListener implements DialogInterface.OnClickListener {
	final LibTransferActivity activity;
	final TransferInfoRes res;
	public TransferConfirmClickListener(LibTransferActivity activity,
			TransferInfoRes res) {
		this.activity = activity;
		this.res = res;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LibTransferAffirmActivity.class);
		intent.putExtra("transferInfo", res.body);
		activity.startActivity(intent);
	}
}
