/*
 * Uploads the log files that ExceptionHandler lists, one request per file, on a new background
 * thread. Each request carries the common parameters, the file's content and its name. A file is
 * deleted only when the server answers with the success code, so files that failed stay for a
 * later call.
 */
package com.raltator.android.app.statistics;

import com.raltator.android.app.PayApp;
import com.raltator.whlib.App;
import com.raltator.whlib.data.BaseResult;
import com.raltator.whlib.network.RequestInfo;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.network.SNetWork;

import java.io.File;
import java.util.HashMap;

/**
 * 上传崩溃日志：逐个上传 rootPath 下的日志文件（压缩后），上传成功的文件删除
 */
public class UploadLog {

	public void startUpload() {
		// Network calls cannot run on the Android main thread, so the whole loop runs on a thread
		// of its own.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File[] files = ExceptionHandler.getFiles();
				if (files == null) {
					return;
				}
				for (int i = 0; i < files.length; i++) {
					String name = files[i].getName();
					// The map is rebuilt for each file because content and fileName are put into
					// it per file.
					HashMap<String, String> params = App.getInstance()
							.buildRequestParams(PayApp.getInstance());
					params.put("operationType",
							RequestInfo.UPLOD_LOG.getOperationType());
					params.put("content", ExceptionHandler.fileContent(name));
					params.put("fileName", name);
					BaseResult result = (BaseResult) SNetWork.postRequest(
							PayApp.getInstance(),
							"https://pay.example/msdk/safepay", params,
							BaseResult.class);
					// 上传成功才删除，失败的留待下次
					if (result != null
							&& result.head.code == ResultNetworkInfo.RESULT_SUCCESS
									.getValue()) {
						ExceptionHandler.delete(name);
					}
				}
			}
		}).start();
	}
}
