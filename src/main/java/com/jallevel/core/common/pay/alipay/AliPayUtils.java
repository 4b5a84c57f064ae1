/*
 * Starts an Alipay payment from the server's orderString on a background thread, then hands the
 * result back to the main thread. There, only PAY_SUCCESS reaches the callback; PAY_CANCEL and
 * every other status show a short message instead.
 */
package com.jallevel.core.common.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;

import java.util.Map;

/**
 * 支付宝支付：把服务器返回的 orderString 交给支付宝，支付成功后才回调
 */
public class AliPayUtils {
	/** 支付成功 */
	private static final String PAY_SUCCESS = "9000";
	/** 用户取消 */
	private static final String PAY_CANCEL = "6001";

	/**
	 * @param payData  服务器返回的支付参数（含 orderString）
	 * @param callback 支付成功回调，参数为支付宝返回的结果
	 */
	public static void aliPay(final Context context, Map payData, final Callback callback) {
		final String orderString = StringUtil.getTrim(payData.get("orderString"));
		// Bound to the main looper, so the callback and the messages run on the UI thread no
		// matter which thread finished the payment.
		final Handler handler = new Handler(Looper.getMainLooper());
		// 支付宝要求在子线程中调起支付
		new Thread(new Runnable() {
			@Override
			public void run() {
				// payV2 blocks until the payment screen finishes, which is why it runs off the
				// main thread; context must be an Activity for this cast.
				final Map<String, String> result = new PayTask((Activity) context).payV2(orderString, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						String status = result.get("resultStatus");
						if (PAY_SUCCESS.equals(status)) {
							callback.onCallback(result);
						} else if (PAY_CANCEL.equals(status)) {
							MsgUtil.showMsg(context, "支付已取消");
						} else {
							MsgUtil.showMsg(context, "支付失败");
						}
					}
				});
			}
		}).start();
	}
}
