/*
 * Toggle handler on the transfer screen that shows the phone number input when open, and removes
 * it from the layout with GONE when closed.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.LibTransferActivity;

public class TransferVisibilityListener implements BooleanCallback {
	final LibTransferActivity activity;
	public TransferVisibilityListener(LibTransferActivity activity){
		this.activity = activity;
	}
	@Override
	public void onToggle(boolean isOpen) {
		if(isOpen){
			LibTransferActivity.getPhoneNumInput(activity).setVisibility(View.VISIBLE);
		}else{
			LibTransferActivity.getPhoneNumInput(activity).setVisibility(View.GONE);
		}
	}
}
