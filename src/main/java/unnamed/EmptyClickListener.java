/*
 * Click handler for the payment screen whose onClick is empty, so a click on it has no effect.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.LibPaymentActivity;

public class EmptyClickListener implements ClickListener{
	final LibPaymentActivity activity;
	public EmptyClickListener(LibPaymentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
