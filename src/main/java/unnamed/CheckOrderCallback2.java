package unnamed;

import android.content.Intent;

import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.LibPaySuccessActivity;
import com.raltator.whlib.tools.CheckOrder;

/**
 * Handles the final outcome of order polling started by PayResponseHandler.
 */
class CheckOrderCallback2 implements CheckOrder.WaitCheck {

	final BasePayHandler owner;

	CheckOrderCallback2(BasePayHandler owner){
		this.owner = owner;
	}

	@Override
	public void result(boolean isSuccess, String msg) {
		// The msg argument is not used in either branch.
		if(isSuccess){
			Intent sucInfo = new Intent(owner.activity,
					LibPaySuccessActivity.class);
			sucInfo.putExtra("successPageInfo",
					LibMerchantPayActivity.successPageInfo);
			owner.activity
					.startActivity(sucInfo);
		}else{
			// On failure, result code 200000 is broadcast with no data.
			owner.activity.sendResultBroadcast(200000,null);
		}
	}


}
