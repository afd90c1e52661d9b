/*
 * Each click builds a new single-choice dialog over the reason string array, preselects the reason
 * index the activity last stored, and hands the pick to ReasonItemClickListener.
 */
package unnamed;

import android.view.View;

import com.raltator.android.app.R;
import com.raltator.whlib.LibTransferActivity;

/**
 * 弹出选择转账理由
 */
public class ReasonPickerClickListener implements View.OnClickListener {
	final LibTransferActivity activity;
	public ReasonPickerClickListener(LibTransferActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		ArrayChoiceModel m = new ArrayChoiceModel(
				activity.getResources().getStringArray(R.array.lib_reason_list));
		// Restoring the stored index marks the earlier pick as selected when the dialog is opened
		// again.
		m.setSelectedIndex(LibTransferActivity.getReasonIndex(activity));
		SingleChoiceDialog reasonDialog = new SingleChoiceDialog(activity, m);
		reasonDialog.setItemClickListener(new ReasonItemClickListener(this));
		reasonDialog.showDialog();
	}	
}
