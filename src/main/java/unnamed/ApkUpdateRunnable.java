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
			// 清空文件目录 (on this thread, so it is done before the download writes the file)
			new DirectoryCleaner(LibUpdateAPKActivity.getSaveDir(activity)).run();
			LibUpdateAPKActivity.runDownload(activity, apkUrl);
		} catch (Exception e) {
			LOG.e("LibUpdateAPKActivity", "" + e);
		}
	}
}
