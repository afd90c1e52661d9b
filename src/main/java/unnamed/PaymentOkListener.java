/*
 * Confirm handler on the payment screen that opens the merchant pay screen. It passes the token
 * and amount read from the payment activity as the extras token and money.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.whlib.LibMerchantPayActivity;
import com.raltator.whlib.LibPaymentActivity;

public class PaymentOkListener implements OkListener {
	final LibPaymentActivity activity;
	public PaymentOkListener(LibPaymentActivity activity){
		this.activity = activity;
	}
	@Override
	public void okListenter(View v) {
		Intent intent = new Intent(activity, LibMerchantPayActivity.class);
		intent.putExtra("token", LibPaymentActivity.getToken(activity));
		intent.putExtra("money", LibPaymentActivity.getAmount(activity));
		activity.startActivity(intent);
	}
}
