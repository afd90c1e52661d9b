/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash it appends one JSON
 * record per line to a log file under rootPath, then kills the process. The record is a WPLogInfo
 * filled in init with device and user details. For each crash it gets the current time and a
 * detail made of up to three strings queued by pushStack, followed by the printed stack trace.
 * Static helpers pick a log file under 32 KB, read files back as deflated Base64 text, and delete
 * them.
 */
package com.raltator.android.app.statistics;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.raltator.android.app.PayApp;
import com.raltator.whlib.App;
import com.raltator.whlib.tools.CpuInfo;
import com.raltator.whlib.tools.JsonTools;
import com.raltator.whlib.tools.NetInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Stack;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
	private static ExceptionHandler INSTANCE = null;// 单例方法获取本类对象
	private Context mContext;// 环境上下文Context
	private WPLogInfo info; // 日志 json
	/**
	 * Shared by all callers of pushStack; the oldest entry sits at index 0.
	 */
	private static Stack<String> stack = new Stack<String>(); // 日志详情中堆栈内容
	public static String rootPath = Environment.getExternalStorageDirectory()
			+ "/Android/data/com.raltator.android.app/weibolog/";

	public static void appendLog(String fileName, String log) {
		try {
			// 替换各种特殊的字符，由于使用的是 json
			// 存在同一条信息出现在多行的问题，本次程序打印在单条信息之间有分割，所以去除各种字符
			// (the caller's trailing "\n", which separates the records, stays)
			log = log.replaceAll("\n(?!$)", "");
			log = log.replaceAll("\t", "");

			// 没有可用的 log 文件时，以 uuid 作为 log 名
			File file = null;
			// An empty name, which getFileName returns when no file is small enough or the
			// directory cannot be listed, starts a new file with a random name.
			if ("".equals(fileName)) {
				file = new File(rootPath + UUID.randomUUID().toString()
						+ ".txt");
			} else {
				file = new File(rootPath + fileName);
			}

			// 检测 Log 存储路径
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Opened in append mode, so records keep accumulating in one file until it reaches 32
			// KB.
			OutputStreamWriter out = new OutputStreamWriter(
					new FileOutputStream(file, true));

			try {
				out.write(log);
			} finally {
				out.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 数据压缩，deflate 方式，结果为 Base64 编码
	 */
	public static String compressData(byte[] data) {

		String resDataString = "";

		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			DeflaterOutputStream dos = new DeflaterOutputStream(bos);

			dos.write(data);

			// Closing finishes the deflate stream; reading bos before this would miss the final
			// compressed bytes.
			dos.close();

			resDataString = new String(Base64.encode(bos.toByteArray()));

		} catch (Exception e) {

			e.printStackTrace();

		}

		// Empty when compression fails.
		return resDataString;
	}

	/**
	 * 删除文件
	 */
	public static void delete(String name) {
		File file = new File(rootPath + name);

		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 获得文件内容（压缩后）
	 */
	public static String fileContent(String fileName) {

		byte[] buff = null;

		try {

			File file = new File(rootPath + fileName);

			if (file.exists()) {

				FileInputStream fis = new FileInputStream(file);

				ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);

				byte[] b = new byte[1024];

				int n;
				// Reads the whole file into memory; a missing file or a read error makes the
				// method return an empty string.
				while ((n = fis.read(b)) > 0) {
					bos.write(b, 0, n);
				}

				fis.close();

				buff = bos.toByteArray();

				return compressData(buff);
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return "";
	}

	/**
	 * 取得第一个小于 32KB 的文件名
	 */
	public static String getFileName() {

		File[] files = new File(rootPath).listFiles();

		if (files != null) {

			for (int i = 0; i < files.length; i++) {

				long size = files[i].length();

				// Same as size < 32768: a 32767-byte file qualifies and a 32768-byte one does not;
				// the files are checked in listFiles order, which is unspecified.
				if (size - 32 * 1024 < 0) {
					return files[i].getName();
				}
			}

			return "";
		}

		return "";
	}

	/**
	 * 遍历路径下所有文件
	 */
	public static File[] getFiles() {
		File[] files = new File(rootPath).listFiles();
		return files;
	}

	/**
	 * 获取ExceptionHandler单例
	 */
	public static ExceptionHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ExceptionHandler();
		}
		return INSTANCE;
	}

	/**
	 * 私有化构造方法
	 */
	private ExceptionHandler() {
	}

	/**
	 * 初始化
	 * 
	 */
	public void init(Context context) {
		mContext = context;

		// Builds the base record before this handler takes over, so info is already set when a
		// crash arrives.
		initInfo();

		// 获取系统默认的UncaughtException处理器
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		// 设置当前处理器为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 默认 log 信息
	 */
	private void initInfo() {
		info = new WPLogInfo();

		info.level = "error";
		info.uid = App.getInstance().getEntryInfo().getUid();
		info.happenTime = Calendar.getInstance().getTimeInMillis();
		// The session id is the device id followed by the init time in milliseconds.
		info.sessionId = PayApp.getInstance().getUuid()
				+ Calendar.getInstance().getTimeInMillis();
		info.source = "android";
		info.clientInfo = new WPLogInfo.ClientInfo();
		info.clientInfo.cpuFrequency = CpuInfo.getCpuRate();
		info.clientInfo.cpuModel = CpuInfo.getCpuModel();
		info.clientInfo.cpuUsage = "";
		info.clientInfo.deviceBrand = android.os.Build.BRAND;
		info.clientInfo.deviceType = android.os.Build.MODEL;
		info.clientInfo.deviceNetworkType = String.valueOf(NetInfo
				.instance(mContext).getType());
		info.clientInfo.freeMemory = CpuInfo.getAvailMemory(mContext);
		info.clientInfo.usedMemory = CpuInfo.getUsedMemory(mContext);
		info.clientInfo.room = Build.VERSION.INCREMENTAL;
		// TODO 获取版本号
		info.clientInfo.clientVersion = "1.1.6";
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The record is written before the process is killed, so the log line survives the crash.
		handleException(ex);

		// 杀死当前进程
		android.os.Process.killProcess(android.os.Process.myPid());

		System.exit(10);
	}

	/**
	 * 存入堆栈（最多只要三条）
	 */
	public static synchronized void pushStack(String content) {

		// 最多只要三条，太长上传的数据会超限，被遗弃
		if (stack.size() >= 3) {
			// Drops the oldest entry, so pushing A, B, C, D leaves B, C, D.
			stack.remove(0);
		}
		stack.push(content);
	}

	/**
	 * 收集错误信息并写入日志文件
	 */
	private void handleException(Throwable ex) {

		// 格式化异常内容
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);

		// Cleared so an earlier crash's detail is not carried over, and stamped with this crash's
		// time; stack entries come first, each followed by ":".
		info.detail = "";
		info.happenTime = Calendar.getInstance().getTimeInMillis();

		for (int i = 0; i < stack.size(); i++) {
			// With queued entries "x" and "y", detail starts "x:y:" and the trace follows.
			info.detail += stack.get(i) + ":";
		}

		info.detail += writer.toString();

		printWriter.close();

		// The trailing newline separates records; appendLog keeps it while removing the inner
		// ones.
		appendLog(getFileName(), JsonTools.objToJsonString(info) + "\n");
	}
}
