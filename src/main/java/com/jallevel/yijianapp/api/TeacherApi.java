/*
 * Wraps the "appTeacherAction" server action for saving a teacher, listing teachers and deleting
 * one, each posted through HTTPAction with the reply going to the listener. Every method casts its
 * Context to Activity.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

public class TeacherApi {
    /**
     * 填写老师  信息
     * @param context
     * @param params
     * @param onActionListener
     */
    public static void addTeacher(Context context,Map<String,Object> params,OnActionListener onActionListener){
         // The caller's map is sent exactly as given, so the caller owns its key names and
         // contents; nothing is added or checked here.
         HTTPAction.postAction((Activity) context,"appTeacherAction", "saveTeacher", params, onActionListener);
    }
    /**
     * 获取老师列表
     * @param context
     * @param onActionListener
     */
    public static void getTeachers(Context context,OnActionListener onActionListener){
        Map<String,Object> params=new Hashtable<String,Object>();
        HTTPAction.postAction((Activity) context, "appTeacherAction", "getTeachers", params, onActionListener);
    }
    /**
     * 删除老师
     * @param context
     * @param appUserId
     * @param onActionListener
     */
    public static void removeTeacher(Context context,String appUserId,OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<String, Object>();
        // One id is sent as a one-element array under the plural app_user_ids key; since the array
        // itself is never null, a null appUserId ends up inside it instead of making the Hashtable
        // throw.
        params.put("app_user_ids", new String[]{appUserId});
        HTTPAction.postAction((Activity) context, "appTeacherAction", "deleteTeachers", params, onActionListener);
    }

}
