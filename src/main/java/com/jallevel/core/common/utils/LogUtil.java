/*
 * Thin wrapper over android.util.Log with a fixed default tag; String.valueOf lets a null message
 * log as the text null instead of failing.
 */
package com.jallevel.core.common.utils;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
	/** 默认日志标识 */
	private static final String TAG = "HSH";

	/**
	 * 获取日志标识（类名）
	 */
	public static String getTag(Context context) {
		// Uses the context's simple class name, or the default tag for a null context.
		return context == null ? TAG : context.getClass().getSimpleName();
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
