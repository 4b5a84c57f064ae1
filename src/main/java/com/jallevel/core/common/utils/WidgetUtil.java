/*
 * Converts between dp and pixels using the display density, and reads the system status bar
 * height.
 */
package com.jallevel.core.common.utils;

import android.content.Context;

/**
 * 控件尺寸工具
 */
public class WidgetUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest integer: density 2.75
		// and 10 dp give 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px 转 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 状态栏高度（px）
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Returns 0 when the platform has no such dimen resource.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
