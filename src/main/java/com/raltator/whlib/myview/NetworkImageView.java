/*
 * ImageView that shows an image from a url. loadImage first looks for the bytes in CacheManager's
 * memory cache and decodes them on the calling thread. On a miss, or when cacheStore is off, it
 * starts a new thread running ImageLoadTask, which is given this view. downloadHandler and
 * readStream are public members that work on this view.
 */
package com.raltator.whlib.myview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.CacheManager;
import unnamed.ImageHandler;
import unnamed.ImageLoadTask;

public class NetworkImageView extends ImageView {

	private boolean cacheStore = true;

	private Handler handler;

	public static Handler getHandler(NetworkImageView view) {
		return view.handler;
	}

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Handler downloadHandler = new ImageHandler(this);

	public void loadImage(String url) {

		// Null or empty urls are ignored, and no message is sent.
		if (url == null || "".equals(url)) {
			return;
		}

		// 从内存缓存中读取
		byte[] data = (byte[]) CacheManager.getInstance().get(url);

		if (cacheStore && data != null) { // 数据不为空
			setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			if(handler != null){
				// Message 10001 goes to the optional handler only on a cache hit in this method.
				handler.sendEmptyMessage(10001);
			}
		} else { // 下载

			Thread downloadThread = new Thread(new ImageLoadTask(this, url));

			downloadThread.start(); // 开启线程
		}
	}

	public byte[] readStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024 * 4];
		int len;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024 * 4);
		// Reads until read returns -1 and returns all bytes; the stream is not closed here.
		while ((len = inputStream.read(buffer)) > 0) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		return data;
	}

	public void setCacheStore(boolean cacheStore) {
		this.cacheStore = cacheStore;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
