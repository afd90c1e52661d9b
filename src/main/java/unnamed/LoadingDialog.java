/*
 * Wait dialog built from lib_wait_dialog, styled lib_dialog by default. The message reaches the
 * view only in onCreate, on first show, so call setMessage before showing; null keeps the layout's
 * own text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.raltator.android.app.R;

public class LoadingDialog extends Dialog {

	private String message;

	public LoadingDialog(Context context) {
		super(context, R.style.lib_dialog);
	}

	public LoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_wait_dialog);

		TextView pMsg = (TextView) findViewById(R.id.content);

		if (message != null) {
			pMsg.setText(message);
		}
	}
}
