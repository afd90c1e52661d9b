/*
 * Web view client that keeps every link inside the web view and shows the loading dialog before
 * loading it.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltator.whlib.LibWebViewActivity;

public class WebUrlOverrideClient extends WebViewClient {
	final LibWebViewActivity activity;
	public WebUrlOverrideClient(LibWebViewActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// URLs the activity treats as end pages are consumed without loading, and about:blank is
		// also consumed with neither a load nor a dialog.
		if (activity.endsPage(url)) {
			return true;
		}
		if (!url.equalsIgnoreCase("about:blank")) {
			activity.loadingHandler.sendEmptyMessage(0);
			view.loadUrl(url);
		}
		return true;
	}

}
