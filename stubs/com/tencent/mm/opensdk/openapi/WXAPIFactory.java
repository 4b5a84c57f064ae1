// Stand-in for the WeChat open SDK com.tencent.mm.opensdk.openapi.WXAPIFactory: WeChat is not installed, so no payment
// is made (isWXAppInstalled false, sendReq false). Only a test may set WXAPIFactory.installed = true and payErrCode
// (default -2, cancelled; 0 paid): sendReq then answers like WeChat, starting <package>.wxapi.WXPayEntryActivity, whose
// handleIntent hands a BaseResp with that errCode to its handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static boolean installed = false;
    public static int payErrCode = -2;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return installed;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean sendReq(PayReq req) {
                if (!installed) {
                    return false;
                }
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra("_wxapi_baseresp_errcode", payErrCode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (RuntimeException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
