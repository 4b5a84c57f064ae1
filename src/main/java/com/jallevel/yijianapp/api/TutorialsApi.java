/*
 * Fetches the usage tutorials and the common problems from the "appUserAction" server action; both
 * post an empty parameter map through HTTPAction and return results only through the listener. The
 * Context must be an Activity because of the cast.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

/**
 * 类描述：系统相关接口封装类
 */
public class TutorialsApi {

    /**
     * 获取使用教程
     *
     * @param context
     * @param onActionListener
     */
    public static void getUsingTutorials(Context context, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        HTTPAction.postAction((Activity) context, "appUserAction", "getUsingTutorials", params, onActionListener);
    }

    /**
     * 获取常见问题
     *
     * @param context
     * @param onActionListener
     */
    public static void getCommonProblem(Context context, OnActionListener onActionListener) {
        // Same empty-map request as getUsingTutorials; only the remote method name differs.
        Map<String, Object> params = new Hashtable<String, Object>();
        HTTPAction.postAction((Activity) context, "appUserAction", "getCommonProblem", params, onActionListener);
    }
}
