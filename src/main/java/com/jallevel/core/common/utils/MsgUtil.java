/*
 * Shows toasts, success or failure dialogs, confirm dialogs and two separate loading dialogs; a
 * call made off the main thread is first posted to a main-looper handler. Each loading dialog is
 * one shared Loading object that remembers the Activity that opened it. It reuses its dialog for
 * repeat calls from that Activity, replaces it for a different one, and can be hidden from
 * anywhere without a context.
 */
package com.jallevel.core.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.dialogs.HSHToastDialog;

/**
 * 提示工具：文字提示、成功/失败提示、确认框、加载框（全局唯一，可在任意线程调用）
 */
public class MsgUtil {
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/** 加载框 */
	private static final Loading loading = new Loading();
	/** 进度加载框 */
	private static final Loading percentLoading = new Loading();

	/**
	 * 文字提示，空内容不提示
	 */
	public static void showMsg(final Context context, final String msg) {
		// A null context or an empty message is dropped before anything is posted.
		if (context == null || StringUtil.isNull(msg)) {
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// The application context is used, so the toast does not depend on the caller's
				// Activity still being alive.
				Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 成功提示
	 */
	public static void showToastSuccess(Context context, String msg) {
		showToast(context, msg, true, null);
	}

	/**
	 * 成功提示，提示后回调（回传提示文字）
	 */
	public static void showToastSuccess(Context context, String msg, Callback callback) {
		showToast(context, msg, true, callback);
	}

	/**
	 * 失败提示
	 */
	public static void showToastFailure(Context context, String msg) {
		showToast(context, msg, false, null);
	}

	private static void showToast(final Context context, final String msg, final boolean success, final Callback callback) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// The callback runs right after show, not when the dialog goes away.
				new HSHToastDialog.Builder(context).setMessage(msg).setSuccess(success).create().show();
				if (callback != null) {
					callback.onCallback(msg);
				}
			}
		});
	}

	/**
	 * 确认框，点确定后回调
	 */
	public static void conform(Context context, String msg, Callback callback) {
		conform(context, "提示", msg, "取消", "确定", callback);
	}

	/**
	 * 确认框，点确定后回调
	 */
	public static void conform(Context context, String title, String msg, Callback callback) {
		conform(context, title, msg, "取消", "确定", callback);
	}

	/**
	 * 确认框：左按钮cancelText只关闭，右按钮okText关闭后回调（回传 BUTTON_POSITIVE）
	 */
	public static void conform(final Context context, final String title, final String msg, final String cancelText,
							   final String okText, final Callback callback) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// Both buttons dismiss the dialog; only the right-hand one calls back, passing the
				// button id it received.
				HSHAlertDialog.showDialog(context, title, msg, cancelText, okText, false, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onCallback(which);
						}
					}
				});
			}
		});
	}

	/**
	 * 显示加载框（已显示时不重复显示）
	 */
	public static void showLoading(Context context) {
		showLoading(context, "加载中...");
	}

	/**
	 * 显示加载框，已显示时更新文字
	 */
	public static void showLoading(Context context, String msg) {
		loading.show(context, msg);
	}

	/**
	 * 关闭加载框
	 */
	public static void hideLoading() {
		loading.hide();
	}

	/**
	 * 显示进度加载框，已显示时更新文字
	 */
	public static void showPercentLoading(Context context, String msg) {
		percentLoading.show(context, msg);
	}

	/**
	 * 关闭进度加载框
	 */
	public static void hidePercentLoading() {
		percentLoading.hide();
	}

	private static void runOnMain(Runnable runnable) {
		// On the main thread the work runs at once, synchronously; from any other thread it is
		// queued and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}

	/**
	 * 单例加载框，属于打开它的页面
	 */
	private static class Loading {
		private ProgressDialog dialog;
		private Context owner;

		void show(final Context context, final String msg) {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					// Only a live Activity can host the dialog; other contexts and finishing
					// Activities are ignored.
					if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
						return;
					}
					// Same owner: update the text and show it again if it was hidden, without
					// creating a second dialog.
					if (dialog != null && owner == context) {
						dialog.setMessage(msg);
						if (!dialog.isShowing()) {
							dialog.show();
						}
						return;
					}
					// A different Activity: the old dialog is dismissed first, so only one dialog
					// is ever tracked.
					dismiss();
					dialog = new ProgressDialog(context);
					owner = context;
					dialog.setMessage(msg);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			});
		}

		void hide() {
			runOnMain(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			});
		}

		private void dismiss() {
			if (dialog != null) {
				try {
					dialog.dismiss();
				} catch (IllegalArgumentException e) {
					// 所属页面已销毁
					LogUtil.e(e.getMessage());
				}
			}
			// References are cleared even when dismiss threw, so the old Activity is not kept and
			// the next show starts fresh.
			dialog = null;
			owner = null;
		}
	}
}
