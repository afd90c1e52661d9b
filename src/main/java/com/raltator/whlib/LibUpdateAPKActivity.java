/*
 * Downloads an APK from the "apkUrl" intent extra into a folder on external storage, then hands it
 * to the system installer and closes. onCreate first checks free space, then connectivity, and
 * startDownloadIfOnline starts an ApkUpdateRunnable on a new thread. downloadFile streams the
 * response to disk, updating downloadedBytes and totalBytes and sending message 1 to
 * progressHandler after each chunk. The static getters expose private fields to code outside the
 * class. The static isStopped flag lets the stop button end the read loop from another thread.
 */
package com.raltator.whlib;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltator.android.app.R;
import com.raltator.whlib.tools.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import unnamed.ApkUpdateRunnable;
import unnamed.DirectoryCleaner;
import unnamed.DownloadProgressHandler;
import unnamed.FinishButtonListener;
import unnamed.FinishOnCancelListener;
import unnamed.MessageDialog;

public class LibUpdateAPKActivity extends BaseActivity implements View.OnClickListener{

	private String apkUrl;
	private String saveDir;
	/**
	 * Shared by every instance; the stop button sets it, and it is read before each chunk is
	 * written, so a stop ends the download at the next read without installing.
	 */
	public static boolean isStopped = false;
	/**
	 * Bytes on disk so far, read back from the file length after each write rather than summed
	 * from read counts.
	 */
	private long downloadedBytes;
	/**
	 * Taken from the Content-Length header; URLConnection gives -1 when the server sends none.
	 */
	private long totalBytes;
	/**
	 * Set from the last path segment of apkUrl before the download thread starts; empty until
	 * then.
	 */
	private String fileName = "";
	private ProgressBar progressBar;
	private TextView progressText;

	
	public static long getTotalBytes(LibUpdateAPKActivity libUpdateAPKActivity) {
		return libUpdateAPKActivity.totalBytes;
	}

	public static long getDownloadedBytes(
			LibUpdateAPKActivity libUpdateAPKActivity) {
		return libUpdateAPKActivity.downloadedBytes;
	}

	public static void runDownload(LibUpdateAPKActivity libUpdateAPKActivity, String url) throws IOException {
		libUpdateAPKActivity.downloadFile(url);
	}

	/**
	 * Built with this activity; downloadFile sends it message 1 after every written chunk.
	 */
	Handler progressHandler = new DownloadProgressHandler(LibUpdateAPKActivity.this);
	
	/**
	 * 下载文件
	 * @param url
	 * @throws IOException
	 */
	private void downloadFile(String url) throws IOException {
		// Only http and https URLs pass; anything else shows the network error dialog and nothing
		// is downloaded.
		if(!URLUtil.isNetworkUrl(url)){
			showErrorDialog(null, getString(R.string.lib_net_err));
			return ;
		}
		// Cleared here so that a stop from an earlier run does not cancel this one at once.
		isStopped = false;
		URL downloadUrl = new URL(url);
		URLConnection connection = downloadUrl.openConnection();
		connection.connect();
		InputStream is = connection.getInputStream();
		totalBytes = connection.getContentLength();//存放文件的长度
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// saveDir ends with "/", so appending a name such as "app.apk" gives the full path; an
		// existing file of that name is overwritten.
		File apkFile = new File(saveDir + fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(apkFile);
			byte buf[] = new byte[1024];
			do{
				// read returns -1 at end of stream, which ends the loop; a 0 would also end it.
				int numread = is.read(buf);
				if (numread <= 0) {
					break;
				}
				// Checked after a chunk is read but before it is written, so that chunk is
				// dropped; the return skips installApk, and the finally block still closes both
				// streams.
				if(isStopped){
					LOG.e("isClose", isStopped+"");
					is.close();
					return;
				}
				else {
					fos.write(buf, 0, numread);
					// After three full reads of the 1024-byte buffer, for example, this is 3072.
					downloadedBytes = apkFile.length();
					progressHandler.sendMessage(progressHandler.obtainMessage(1));
				}
			}while(true);
		} finally {
			if (fos != null) {
				fos.close();
			}
			is.close();
		}
		
		// Reached only when the stream ended normally, not after a stop or an IO error.
		installApk(apkFile);
		
		
		try {
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	public static ProgressBar getProgressBar(LibUpdateAPKActivity libUpdateAPKActivity) {
		return libUpdateAPKActivity.progressBar;
	}
	
	public static TextView getProgressText(LibUpdateAPKActivity libUpdateAPKActivity){
		return libUpdateAPKActivity.progressText;
		
	}
	
	/**
	 * 取得保存下载文件的目录
	 * @return
	 */
	public static String getSaveDir(LibUpdateAPKActivity libUpdateAPKActivity) {
		return libUpdateAPKActivity.saveDir;
	}
	
	
	/**
	 * 安装应用
	 */
	private void installApk(File apkFile) {
		Intent intent = new Intent();
		// The installer runs in its own task, and this activity finishes right after starting it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMimeType(apkFile);
		intent.setDataAndType(Uri.fromFile(apkFile), type);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Runs DirectoryCleaner on a new thread and returns at once, so the caller does not wait for
	 * the clean to finish.
	 */
	public static void cleanDirectory(String saveDir){
		Runnable runnable = new DirectoryCleaner(saveDir);
		Thread thread = new Thread(runnable);
		thread.start();
	}
	
	/**
	 * 获取文件MIMEType
	 * @param file
	 * @return
	 */
	private String getMimeType(File file) {
		// The file argument is not examined; every file gets the APK MIME type.
		String type = "application/vnd.android.package-archive";
		return type;
	}
	
	/**
	 * 显示错误信息的Dialog
	 * @param title 标题
	 * @param message 提示信息
	 */
	public void showErrorDialog(String title, String message) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setDialogTitle(title);
		dialog.setMessage(message);
		// The confirm and cancel actions each get a listener built from this activity.
		dialog.setConfirmCallback(new FinishButtonListener(this));
		dialog.setOnCancelListener(new FinishOnCancelListener(this));
		dialog.show();
	}

	/**
	 * 判断网络
	 * 
	 * @return true or false
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm;
		// Starts false, so a missing service, no active network, a disconnected one, or any
		// exception all yield false.
		boolean netstate = false;
		try {
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				netstate = true;
			}
		} catch (Exception e) {
			LOG.e("LibUpdateAPKActivity", e + "");
		}
		return netstate;
	}
	
	/**
	 * 检查网络，可用时开始下载
	 */
	public void startDownloadIfOnline(){
		if(!isNetworkAvailable(this)){
			showErrorDialog(null, getString(R.string.lib_net_err));
		}else {
			startDownloadThread(apkUrl);
		}
	}
	
	/**
	 * 
	 * 获取SD卡的剩余容量 单位byte
	 * 
	 * @return
	 */
	public long getAvailableSpace() {

		// Only starts the cleaner thread, so the space below may be measured while the clean is
		// still running.
		cleanDirectory(saveDir);
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径

			StatFs stat = new StatFs(path.getPath());

			long blockSize = stat.getBlockSize();

			@SuppressWarnings("deprecation")
			long availableBlocks = stat.getAvailableBlocks();

			// For example, 200 free blocks of 4096 bytes give 819200 bytes, which is above the
			// threshold in onCreate.
			return availableBlocks * blockSize;

		} else {

			return -1;

		}

	}
	
	
	private void startDownloadThread(String apkUrl) {
		// Keeps the text after the last "/", so ".../dl/app.apk" gives "app.apk"; with no "/",
		// lastIndexOf is -1 and the whole URL is kept.
		fileName = this.apkUrl.substring(this.apkUrl.lastIndexOf("/") + 1, this.apkUrl.length());
		try {
			// The runnable receives this activity and the URL, and it runs on its own thread
			// rather than the UI thread.
			ApkUpdateRunnable runnable = new ApkUpdateRunnable(this,apkUrl);
			Thread thread = new Thread(runnable);
			thread.start();
		} catch (Exception e) {
			LOG.e("LibUpdateAPKActivity", e + "");
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.stopUpdate) {
			// Set before finish so the running loop sees it on its next chunk.
			isStopped = true;
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_update_apk_activity);
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressText =  (TextView) findViewById(R.id.progressNum);
		findViewById(R.id.stopUpdate).setOnClickListener(this);
		
		apkUrl = getIntent().getStringExtra("apkUrl");
		// Ends with "/" because downloadFile appends the file name directly.
		saveDir = Environment.getExternalStorageDirectory() + "/raltator/apk/";
		// Downloads only when more than 716800 bytes are free; the -1 returned for unmounted
		// storage also falls into the no-space branch.
		if(getAvailableSpace() > 716800){
			startDownloadIfOnline();
		}else{
			showMessageDialog(null, getString(R.string.lib_sdk_not_space));
		}
		
	}
	
	

}
