/*
 * Thin wrapper over android.util.Log: e also pushes "tag:msg" onto ExceptionHandler's stack, while
 * i only logs.
 */
package com.raltator.whlib.tools;

import android.util.Log;

import com.raltator.android.app.statistics.ExceptionHandler;

/**
 * 日志输出；错误日志同时存入崩溃日志的堆栈（最近三条）
 */
public class LOG {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		ExceptionHandler.pushStack(tag + ":" + msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
