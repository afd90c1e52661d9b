/*
 * Main-thread handler that refreshes the download screen's progress bar and percent label from the
 * activity's downloaded and total byte counts whenever a message with what 1 arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.android.app.R;
import com.raltator.whlib.LibUpdateAPKActivity;

public class DownloadProgressHandler extends Handler {
	final LibUpdateAPKActivity activity;
	public DownloadProgressHandler(LibUpdateAPKActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The percent is integer division after scaling by 100 as a long, e.g. 512000 of
			// 2048000 bytes gives 51200000 / 2048000 = 25; a total of 0 throws
			// ArithmeticException.
			LibUpdateAPKActivity.getProgressBar(activity).setProgress((int)(LibUpdateAPKActivity.getDownloadedBytes(activity) * 100L / LibUpdateAPKActivity.getTotalBytes(activity)));
			String showNum;
			// Sizes above 1000 KB are written in MB, e.g. 2048000 bytes is 2000 KB, so the total
			// reads 1.95MB; the downloaded part switches to MB on the same test.
			if(LibUpdateAPKActivity.getTotalBytes(activity)/1024.0f > 1000.0f){
				if(LibUpdateAPKActivity.getDownloadedBytes(activity)/1024.0f > 1000.0f){
					showNum = String.format("%1$04.2f", LibUpdateAPKActivity.getDownloadedBytes(activity)/(1024.0f*1024.0f)) + "MB/"
						+ String.format("%1$04.2f", LibUpdateAPKActivity.getTotalBytes(activity)/(1024.0f*1024.0f)) +"MB";
				}else{
					showNum = String.format("%1$04.2f", LibUpdateAPKActivity.getDownloadedBytes(activity)/1024.0f) + "KB/"
							+ String.format("%1$04.2f", LibUpdateAPKActivity.getTotalBytes(activity)/(1024.0f*1024.0f)) +"MB";	
				}
			}else {
				showNum = String.format("%1$04.2f", LibUpdateAPKActivity.getDownloadedBytes(activity)/1024.0f) + "KB/"
						+ String.format("%1$04.2f", LibUpdateAPKActivity.getTotalBytes(activity)/1024.0f) +"KB";
			}
			// The label shows the same integer percent as the bar, after the download prefix
			// string.
			LibUpdateAPKActivity.getProgressText(activity).setText(activity.getString(R.string.lib_download) + LibUpdateAPKActivity.getDownloadedBytes(activity) * 100L / LibUpdateAPKActivity.getTotalBytes(activity)
					+ "%");
		}
	}
}
