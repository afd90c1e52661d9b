/*
 * Main-thread handler that drives the web screen's loading dialog: message 0 shows it and message
 * 1 hides it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.whlib.LibWebViewActivity;

/**
 * 通知加载
 */
public class WebLoadingHandler extends Handler {
	final LibWebViewActivity activity;
	public WebLoadingHandler(LibWebViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				// Skips showing when the dialog is already visible or the activity is finishing,
				// so no dialog is shown over a closing window.
				if (!LibWebViewActivity.getLoadingDialog(activity).isShowing() && !activity.isFinishing()) {
					LibWebViewActivity.getLoadingDialog(activity).show();
				}
				break;
				
			case 1:
				LibWebViewActivity.getLoadingDialog(activity).hide();
				break;
			}
		}
		
		super.handleMessage(msg);
	}
}
