/*
 * Holds one process-wide session that the request builders read: the entry info, the token and the
 * cookie, plus the disk cache directory. It also builds the common parameter map that each request
 * starts from. getInstance creates the instance lazily from PayApp's base context, and the base is
 * null when PayApp has no instance. clearInstance resets the token, cookie and entry info but
 * keeps the cache directory.
 */
package com.raltator.whlib;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.raltator.android.app.PayApp;
import com.raltator.whlib.data.EntryInfo;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;

/**
 * 全局单例：保存会话(EntryInfo、token、cookie)并生成公共请求参数。
 * It wraps the application's base context, so mBase -> mPackageInfo -> mClassLoader can be read
 * reflectively (ClassLoaderEngine).
 */
public class App extends ContextWrapper {

	private static App instance;

	/** 会话 token，随后的请求以 "token" 参数带上 */
	public String token;

	private EntryInfo entryInfo = new EntryInfo();
	/** 磁盘缓存目录 */
	private File diskCacheDir;
	/** 服务器下发的 cookie ("k=v") */
	private String cookie;

	private App(Context base) {
		super(base);
	}

	public static App getInstance() {
		if (instance == null) {
			PayApp app = PayApp.getInstance();
			instance = new App(app == null ? null : app.getBaseContext());
		}
		return instance;
	}

	public EntryInfo getEntryInfo() {
		return entryInfo;
	}

	public void setEntryInfo(EntryInfo entryInfo) {
		this.entryInfo = entryInfo;
	}

	/**
	 * 每次收银台启动时清空会话
	 */
	public void clearInstance() {
		token = null;
		cookie = null;
		entryInfo = new EntryInfo();
	}

	public void setDiskCacheDir(File diskCacheDir) {
		this.diskCacheDir = diskCacheDir;
	}

	public File getDiskCacheDir() {
		return diskCacheDir;
	}

	/**
	 * 公共请求参数，每个请求再加上 operationType 和自己的参数
	 */
	public HashMap<String, String> buildRequestParams(Context context) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", "1.1.6");
		// These values are read from the current entryInfo when the map is built. A setEntryInfo
		// or clearInstance call made earlier changes what later requests send.
		params.put("uid", entryInfo.getUid());
		params.put("sina_f", entryInfo.getSina_f());
		params.put("sina_wm", entryInfo.getSina_wm());
		params.put("sina_from", entryInfo.getSina_from());
		return params;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	/**
	 * 标识的 MD5 摘要(十六进制)，null 时返回 ""
	 */
	public String hashIdentifier(String text) {
		if (text == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns the signed byte into 0..255, so -1 prints as "ff" and not as a
				// longer form. The 16 MD5 bytes give 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any digest or encoding failure gives "", the same as null input.
			return "";
		}
	}

	/**
	 * 设备 id
	 */
	public String getDeviceId(Context context) {
		// Returns PayApp's uuid; the context argument plays no part.
		return PayApp.getInstance().getUuid();
	}

	/**
	 * Wi-Fi 网卡 MAC 地址，取不到时返回 ""
	 */
	public String getMacAddress(Context context) {
		try {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			// 没有权限或没有 Wi-Fi
		}
		// Also reached when the service call throws, for example without permission.
		return "";
	}
}
