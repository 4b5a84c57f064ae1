/*
 * Sends user profile requests to the "appUserAction" server action: reading the profile, updating
 * it from a caller-built map, and changing the password with a phone code. Each request is posted
 * through HTTPAction with the result going to the listener, and each method casts its Context to
 * Activity.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

public class UserApi {
    /**
     * 获取用户信息请求
     * @param context
     * @param onActionListener
     */
    public static void getUserInfo(Context context,OnActionListener onActionListener){
        Map<String,Object> params = new Hashtable<String,Object>();
        params.put("user_id","");
        // Uses the postAction overload with the boolean flag set to false, unlike the other two
        // methods here.
        HTTPAction.postAction((Activity) context, "appUserAction", "getUserInfo", params,false, onActionListener);
    }

    /**
     * 修改用户信息
     * @param context
     * @param params
     * @param onActionListener
     */
    public static void modifyInfo(Context context,Map<String,Object> params,OnActionListener onActionListener){
        HTTPAction.postAction((Activity) context, "appUserAction", "modifyInfo", params, onActionListener);
    }

    /**
     * 修改密码
     * @param context
     * @param phoneCode
     * @param new_pwd
     * @param onActionListener
     */
    public static void modifyPassword(Context context,String phoneCode,String new_pwd,OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<String, Object>();
        // phoneCode and new_pwd go into a Hashtable, so either being null throws
        // NullPointerException; the keys mix camel case and snake case and must match the server's
        // names exactly.
        params.put("phoneCode", phoneCode);
        params.put("new_pwd",new_pwd);
        HTTPAction.postAction((Activity) context, "appUserAction", "modifyPassword", params, onActionListener);
    }
}
