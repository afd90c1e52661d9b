/*
 * Click handler that closes the phone safety check screen by finishing its activity on any click.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.LibSafetyPhoneCheckActivity;

public class FinishClickListener implements ClickListener {
	final LibSafetyPhoneCheckActivity activity;
	public FinishClickListener(LibSafetyPhoneCheckActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();	
	}
}
