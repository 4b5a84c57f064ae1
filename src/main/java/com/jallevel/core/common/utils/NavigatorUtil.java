/*
 * Starts Android activities for the app, optionally passing one data object and one callback.
 * Every public overload builds an Intent and passes it to start; data goes through createIntent,
 * which turns it into JSON, while the callback is kept in the shared static field for the opened
 * page to pick up.
 */
package com.jallevel.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转工具
 * <p>
 * 数据以 JSON {"data": 数据} 放在 Intent 的 "data" 中，由 BaseActivity 解析后交给 parseParameters；
 * 回调放在 {@link #callback}，由被打开的页面在创建时取走。
 */
public class NavigatorUtil {
	/** 交给下一个打开页面的回调 */
	public static Callback callback = null;

	public static void openActivity(Context context, Class<?> cls) {
		start(context, new Intent(context, cls), null);
	}

	public static void openActivity(Context context, Class<?> cls, Object data) {
		start(context, createIntent(context, cls, data), null);
	}

	public static void openActivity(Context context, Class<?> cls, Callback callback) {
		start(context, new Intent(context, cls), callback);
	}

	public static void openActivity(Context context, Class<?> cls, Object data, Callback callback) {
		start(context, createIntent(context, cls, data), callback);
	}

	/**
	 * 打开页面并附加Intent标志
	 */
	public static void openActivity(Context context, Class<?> cls, Object data, int flags) {
		Intent intent = createIntent(context, cls, data);
		intent.addFlags(flags);
		start(context, intent, null);
	}

	/**
	 * 以新的任务栈打开页面，关闭其余页面
	 */
	public static void reLaunch(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		start(context, intent, null);
	}

	/**
	 * Wraps data in a one-entry map under BaseActivity.DATA and stores its JSON string under the
	 * same extra key, so the receiver unwraps one level; null data adds no extra at all.
	 */
	private static Intent createIntent(Context context, Class<?> cls, Object data) {
		Intent intent = new Intent(context, cls);
		if (data != null) {
			Map<String, Object> map = new HashMap<>();
			map.put(BaseActivity.DATA, data);
			intent.putExtra(BaseActivity.DATA, JSONUtil.toJSONString(map));
		}
		return intent;
	}

	private static void start(Context context, Intent intent, Callback cb) {
		// Starting an activity from a context that is not an Activity, such as the application,
		// needs a new task, so the flag is added only there.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Overwritten on every launch, including with null when no callback was given, so only the
		// most recent launch's callback is available.
		NavigatorUtil.callback = cb;
		context.startActivity(intent);
	}
}
