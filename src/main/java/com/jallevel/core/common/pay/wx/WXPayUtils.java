/*
 * Sends a WeChat payment request built from the server's payment fields. It parks the caller's
 * context and callback in static fields until the result arrives through onResp, which clears them
 * and calls back only on success. Only one payment can be pending at a time: a second wxPay before
 * onResp replaces the first one's context and callback.
 */
package com.jallevel.core.common.pay.wx;

import android.content.Context;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信支付：用服务器返回的支付参数调起微信，结果由 wxapi.WXPayEntryActivity 转给 onResp，支付成功后才回调
 */
public class WXPayUtils {
	private static Context payContext;
	private static Callback payCallback;

	/**
	 * @param payData  服务器返回的支付参数 {appid, partnerid, prepayid, package, noncestr, timestamp, sign}
	 * @param callback 支付成功回调
	 */
	public static void wxPay(Context context, Map payData, Callback callback) {
		String appId = StringUtil.getTrim(payData.get("appid"));
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
		// The app id is registered before the installed check and before sendReq.
		api.registerApp(appId);
		if (!api.isWXAppInstalled()) {
			MsgUtil.showMsg(context, "请先安装微信客户端");
			return;
		}
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = StringUtil.getTrim(payData.get("partnerid"));
		req.prepayId = StringUtil.getTrim(payData.get("prepayid"));
		req.packageValue = StringUtil.getTrim(payData.get("package"));
		req.nonceStr = StringUtil.getTrim(payData.get("noncestr"));
		req.timeStamp = StringUtil.getTrim(payData.get("timestamp"));
		req.sign = StringUtil.getTrim(payData.get("sign"));
		// Context and callback are stored before sendReq so onResp can find them, and cleared
		// again if the request could not be sent.
		payContext = context;
		payCallback = callback;
		if (!api.sendReq(req)) {
			payContext = null;
			payCallback = null;
			MsgUtil.showMsg(context, "调起微信支付失败");
		}
	}

	/**
	 * 微信支付结果：errCode 0 成功，-2 取消，其它失败
	 */
	public static void onResp(BaseResp resp) {
		// The fields are copied to locals and cleared first, so each stored callback serves at
		// most one response; a late or repeated response finds nothing and returns.
		Context context = payContext;
		Callback callback = payCallback;
		payContext = null;
		payCallback = null;
		if (callback == null) {
			return;
		}
		if (resp.errCode == 0) {
			callback.onCallback(resp);
		} else if (resp.errCode == -2) {
			MsgUtil.showMsg(context, "支付已取消");
		} else {
			MsgUtil.showMsg(context, "支付失败");
		}
	}
}
