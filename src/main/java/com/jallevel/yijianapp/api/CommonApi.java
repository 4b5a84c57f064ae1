/*
 * Shared calls for base data, phone codes, company info, partner applications and pen handling.
 * Each builds a Hashtable and posts it through HTTPAction to appParamAction, appLoginAction,
 * appUserAction or appPenAction. Every pen call identifies the pen by its bluetooth string. A null
 * argument throws NullPointerException from the Hashtable, and the context must be an Activity.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

public class CommonApi {

    /**
     * 获取所有基础数据
     *
     * @param context
     * @param onActionListener
     */
    public static void getAllParams(Context context, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        // Sends an empty map. This is the only call in this class that passes the extra false
        // argument to postAction.
        HTTPAction.postAction((Activity) context, "appParamAction", "getAllParam", params, false, onActionListener);
    }

    public static void getPhoneCode(Context context, String phone, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("phone", phone);
        // A code requested by phone number goes to appLoginAction, while the user-number variant
        // below goes to appUserAction.
        HTTPAction.postAction((Activity) context, "appLoginAction", "getPhoneCode", params, onActionListener);
    }

    public static void getPhoneCodeByUserNo(Context context, String phone, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        // Despite its parameter name, the value is sent as user_no to getUserNoCode, not as a
        // phone number.
        params.put("user_no", phone);
        HTTPAction.postAction((Activity) context, "appUserAction", "getUserNoCode", params, onActionListener);
    }

    //获得公司信息
    public static void getAboutUs(Context context, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        HTTPAction.postAction((Activity) context, "appUserAction", "getAboutUs", params, onActionListener);
    }

    //获得联系方式
    public static void getContactUs(Context context, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        HTTPAction.postAction((Activity) context, "appUserAction", "getContactUs", params, onActionListener);
    }

    //申请合作
    public static void applyPartner(Context context, String type, String realName, String phone, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("type", type);//1合作伙伴，2加入我们
        // realName is sent under the key name.
        params.put("name", realName);
        params.put("phone", phone);
        HTTPAction.postAction((Activity) context, "appUserAction", "applyPartner", params, onActionListener);
    }

    //校验笔
    public static void appPenAction(Context context, String bluetooth, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("bluetooth", bluetooth);
        // Posts to appPenAction's validate method; validatePenBind below is a separate request for
        // the same pen.
        HTTPAction.postAction((Activity) context, "appPenAction", "validate", params, onActionListener);
    }

    //判断笔是否和用户绑定
    public static void validatePenBind(Context context, String bluetooth, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("bluetooth", bluetooth);
        HTTPAction.postAction((Activity) context, "appPenAction", "validatePenBind", params, onActionListener);
    }

    //绑定笔接口
    public static void bindPen(Context context, String bluetooth, String name, String password, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("bluetooth", bluetooth);
        params.put("name", name);
        // The name and password set here belong to the bound pen, and connentionPen sends the same
        // bluetooth and password pair.
        params.put("password", password);
        HTTPAction.postAction((Activity) context, "appPenAction", "bindPen", params, onActionListener);
    }

    //笔点亮
    public static void connentionPen(Context context, String bluetooth, String password, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("bluetooth", bluetooth);
        params.put("password", password);
        HTTPAction.postAction((Activity) context, "appPenAction", "connentionPen", params, onActionListener);
    }

    //忘记密码，验证码接口
    public static void getFindPenPasswordCode(Context context, String bluetooth, OnActionListener onActionListener) {
        // Resetting a password takes two steps: this call requests a code for the pen, then
        // resetPenPassword sends that code as phone_code together with the new password.
        Map<String, Object> params = new Hashtable<>();
        params.put("bluetooth", bluetooth);
        HTTPAction.postAction((Activity) context, "appPenAction", "getFindPenPasswordCode", params, onActionListener);
    }

    //忘记密码，修改新密码接口
    public static void resetPenPassword(Context context, String bluetooth, String phone_code, String new_password, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("bluetooth", bluetooth);
        params.put("phone_code", phone_code);
        params.put("new_password", new_password);
        HTTPAction.postAction((Activity) context, "appPenAction", "resetPenPassword", params, onActionListener);
    }

}
