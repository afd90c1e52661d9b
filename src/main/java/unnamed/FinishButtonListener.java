/*
 * Click handler that closes the update download screen by finishing its activity, whatever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.raltator.whlib.LibUpdateAPKActivity;

public class FinishButtonListener implements ClickListener {
	final LibUpdateAPKActivity activity;

	public FinishButtonListener(LibUpdateAPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
