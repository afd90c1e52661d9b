/*
 * Chrome client that tells the web screen's loading handler to hide its dialog once page progress
 * reaches 100.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raltator.whlib.LibWebViewActivity;

public class WebProgressClient extends WebChromeClient {
	final LibWebViewActivity activity;
	public WebProgressClient(LibWebViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			// The handler may still be null, so the message is sent only when it exists.
			if (activity.loadingHandler != null) {
				activity.loadingHandler.sendEmptyMessage(1);
			}
		}
		super.onProgressChanged(view, newProgress);
	}
	
}
