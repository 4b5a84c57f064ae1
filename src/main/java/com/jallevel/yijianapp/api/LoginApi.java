/*
 * Login, registration and password-reset requests, each posted through HTTPAction to the
 * "appLoginAction" group. Unlike the other api classes, nothing here reads Session; every value
 * comes from the caller. Each method builds a Hashtable, so every argument must be non-null, and
 * the context must be an Activity because it is cast before posting.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

public class LoginApi {

    public static void login(final Context context, String username, String password, final OnActionListener onActionListener) {

        Map params = new Hashtable();
        // The username argument is sent under the key phone.
        params.put("phone", username);
        params.put("password", password);
        HTTPAction.postAction((Activity) context, "appLoginAction", "login", params, onActionListener);
    }

    public static void loginByWechat(final Context context, final String code, final OnActionListener onActionListener) {

        Map params = new Hashtable();
        // The code argument is sent as wx_open_id just as given.
        params.put("wx_open_id", code);
        // Uses the overload that also takes a code list, here {"0","50023"}, and the flag true;
        // loginByQQ passes the same form with "50024" in place of "50023".
        HTTPAction.postAction((Activity) context, "appLoginAction", "loginByWechat", params, new String[]{"0","50023"},true, onActionListener);
    }

    public static void loginByQQ(final Context context, final String openId, final OnActionListener onActionListener) {

        Map params = new Hashtable();
        params.put("qq_open_id", openId);
        HTTPAction.postAction((Activity) context, "appLoginAction", "loginByQQ", params, new String[]{"0","50024"},true, onActionListener);
    }

    public static void register(final Context context, String username, String password, String phoneCode, final OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("phone", username);
        params.put("password", password);
        params.put("phoneCode", phoneCode);
        // Registration posts to the server method "setPassword", not a method named register, with
        // phone, password and phoneCode.
        HTTPAction.postAction((Activity) context, "appLoginAction", "setPassword", params, onActionListener);
    }

    public static void registerByWechat(final Context context, String openId, String phone, String password, String phoneCode, String sex, String head_icon, String user_name, final OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("wx_open_id", openId);
        params.put("phone", phone);
        params.put("password", password);
        params.put("phoneCode", phoneCode);
        params.put("sex", sex);
        params.put("head_icon", head_icon);
        params.put("user_name", user_name);
        // The server method is spelled "registerByWeChat" with a capital C, unlike this Java
        // method; the key names must stay as they are.
        HTTPAction.postAction((Activity) context, "appLoginAction", "registerByWeChat", params, onActionListener);
    }

    public static void registerByQQ(final Context context,String openId, String phone, String password, String phoneCode, String sex, String head_icon, String user_name, final OnActionListener onActionListener){
        Map params = new Hashtable();
        // Sends the same seven fields as registerByWechat, except that the open id goes under
        // qq_open_id.
        params.put("qq_open_id", openId);
        params.put("phone", phone);
        params.put("password", password);
        params.put("phoneCode", phoneCode);
        params.put("sex", sex);
        params.put("head_icon", head_icon);
        params.put("user_name", user_name);
        HTTPAction.postAction((Activity) context, "appLoginAction", "registerByQQ", params, onActionListener);
    }

    public static void resetPassword(final Context context, String userNo, String password, String phoneCode, final OnActionListener onActionListener){
        Map params = new Hashtable();
        // The account is identified by userNo rather than by phone as in login and register.
        params.put("userNo", userNo);
        params.put("password", password);
        params.put("phoneCode", phoneCode);
        HTTPAction.postAction((Activity) context, "appLoginAction", "resetPassword", params, onActionListener);
    }
}
