package unnamed;

import android.content.Intent;

import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.LibPaySuccessActivity;
import com.raltator.whlib.tools.CheckOrder;

public class CheckOrderCallback implements CheckOrder.WaitCheck {
	final  LibMerchantPayActivity activity;
	public CheckOrderCallback(LibMerchantPayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void result(boolean payResult, String codeList) {
		if (payResult) {
			Intent mIntent = new Intent(activity, LibPaySuccessActivity.class);
			mIntent.putExtra("successPageInfo", LibMerchantPayActivity.successPageInfo);
			activity.startActivity(mIntent);
		}else {
			// Failure broadcasts 200000 with no code list.
			activity.sendResultBroadcast(200000, null);
		}
	}
}
