/*
 * Click handler on the transfer screen that starts contact picking through the activity's
 * PhoneBook helper, with the activity as the context.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.LibTransferActivity;

public class PhoneBookClickListener implements View.OnClickListener {
	final LibTransferActivity activity;

	public PhoneBookClickListener(LibTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//调用到联系人页面选择号码
		LibTransferActivity.getPhoneBook(activity).startPhoneBook(activity);
	}

}
