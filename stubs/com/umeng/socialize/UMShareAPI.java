// Stand-in for Umeng social SDK com.umeng.socialize.UMShareAPI: QQ/WeChat sign-in without the apps. getPlatformInfo
// answers onStart then onComplete on the main thread with the profile map {openid, uid, name, gender, iconurl} set by
// UMShareAPI.setProfile(platform, openid, name, iconurl) (a run or a test; openid null makes it answer onCancel).
// Default profiles: QQ "demo-qq-openid", WEIXIN "demo-wx-openid"; other platforms answer onCancel.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new HashMap<>();

    static {
        setProfile(SHARE_MEDIA.QQ, "demo-qq-openid", "QQ用户", "");
        setProfile(SHARE_MEDIA.WEIXIN, "demo-wx-openid", "微信用户", "");
    }

    public static void setProfile(SHARE_MEDIA platform, String openid, String name, String iconurl) {
        if (openid == null) {
            PROFILES.remove(platform);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("uid", openid);
        map.put("name", name);
        map.put("gender", "男");
        map.put("iconurl", iconurl);
        PROFILES.put(platform, map);
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> profile = PROFILES.get(platform);
                if (profile == null) {
                    listener.onCancel(platform, 2);
                } else {
                    listener.onComplete(platform, 2, new HashMap<>(profile));
                }
            }
        });
    }

    /** 结果已直接回调，这里无需处理 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
