/*
 * Receives the verdict of the CheckOrder poll that PayResponseHandler starts when the server has
 * not confirmed payment; success opens LibPaySuccessActivity with the static successPageInfo held
 * by LibMerchantPayActivity.
 */
package unnamed;

import android.content.Intent;

import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.LibPaySuccessActivity;
import com.raltator.whlib.data.BackAppConstant;
import com.raltator.whlib.tools.CheckOrder;

class PayHandlerOrderCheckCallback implements CheckOrder.WaitCheck {

	final BasePayHandler owner;

	PayHandlerOrderCheckCallback(BasePayHandler owner){
		this.owner = owner;
	}

	@Override
	public void result(boolean isSuccess, String msg) {
		if(isSuccess){
			Intent sucInfo = new Intent(owner.activity,
					LibPaySuccessActivity.class);
			sucInfo.putExtra("successPageInfo",
					LibMerchantPayActivity.successPageInfo);
			owner.activity
					.startActivity(sucInfo);
		}else{
			// On failure, the unknown result code is broadcast with no data.
			owner.activity.sendResultBroadcast(BackAppConstant.UNKNOWN,null);
		}
	}


}
