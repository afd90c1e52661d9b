package unnamed;

import android.content.Intent;

import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.LibPaySuccessActivity;
import com.raltator.whlib.LibSafetyPhoneCheckActivity;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.tools.CheckOrder;

/**
 * Success opens the pay success screen with the static successPageInfo, and failure broadcasts the unknown result code with null.
 * The code list is ignored either way.
 */
public class SafetyCheckResultCallback implements CheckOrder.WaitCheck {
	final  LibSafetyPhoneCheckActivity activity;
	public SafetyCheckResultCallback(LibSafetyPhoneCheckActivity activity) {
		this.activity = activity;
	}
	@Override
	public void result(boolean payResult, String  codeList) {
		if (payResult) {
			Intent mIntent = new Intent(activity, LibPaySuccessActivity.class);
			mIntent.putExtra("successPageInfo", LibMerchantPayActivity.successPageInfo);
			activity.startActivity(mIntent);
		}else {
			activity.sendResultBroadcast(BackAppConstant.UNKNOWN, null);
		}
	}
}
