package unnamed;

import com.raltator.whlib.LibUpdateAPKActivity;
import com.raltator.whlib.tools.LOG;

public class ApkUpdateRunnable implements Runnable {
	final LibUpdateAPKActivity activity;
	final String apkUrl;
	public ApkUpdateRunnable(LibUpdateAPKActivity activity, String apkUrl){
		this.activity = activity;
		this.apkUrl = apkUrl;
	}	
	@Override
	public void run() {
		// The save directory is emptied before downloading. Any exception ends both steps and is
		// only logged.
		try {
			// 清空文件目录
			LibUpdateAPKActivity.cleanDirectory(LibUpdateAPKActivity.getSaveDir(activity));
			LibUpdateAPKActivity.runDownload(activity, apkUrl);
		} catch (Exception e) {
			LOG.e("LibUpdateAPKActivity", "" + e);
		}
	}
}
