/*
 * Converts dp to pixels by delegating to WidgetUtil.dip2px.
 */
package com.jallevel.core.common.utils;

import android.content.Context;

/**
 * 数值换算工具
 */
public class MathUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		return WidgetUtil.dip2px(context, dpValue);
	}
}
