/*
 * Lazily creates one client for the whole process, initializing the JPush SDK with the application
 * context on first use, and sets the device alias on request.
 */
package com.jallevel.jpush.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送客户端：初始化推送并以用户id注册别名
 */
public class JPushClient {
    private static JPushClient instance;

    private JPushClient(Context context) {
        JPushInterface.init(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls initialize only once; the context passed on
     * later calls is ignored.
     */
    public static synchronized JPushClient getInstance(Context context) {
        if (instance == null) {
            instance = new JPushClient(context);
        }
        return instance;
    }

    /**
     * 注册推送别名
     *
     * @param sequence 操作序号
     * @param alias    别名（用户id）
     */
    public void registerJPush(Context context, int sequence, String alias) {
        JPushInterface.setAlias(context.getApplicationContext(), sequence, alias);
    }
}
