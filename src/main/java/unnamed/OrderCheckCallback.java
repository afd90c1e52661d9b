/*
 * Receives the result of an order check: a successful payment opens the pay success screen, and
 * any other result makes the activity send a result broadcast with the unknown code.
 */
package unnamed;

import android.content.Intent;

import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.LibPaySuccessActivity;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.tools.CheckOrder;

public class OrderCheckCallback implements CheckOrder.WaitCheck {
	final  BaseActivity activity;
	public OrderCheckCallback(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void result(boolean payResult, String codeList) {
		if (payResult) {
			Intent mIntent = new Intent(activity, LibPaySuccessActivity.class);
			// Passes whatever the merchant pay screen's static successPageInfo holds at this
			// moment; the codeList argument is not passed on.
			mIntent.putExtra("successPageInfo", LibMerchantPayActivity.successPageInfo);
			activity.startActivity(mIntent);
		}else {
			// Failure broadcasts the unknown result code with no code list.
			activity.sendResultBroadcast(BackAppConstant.UNKNOWN, null);
		}
	}
}
