/*
 * Wrappers for class management calls. Each builds a Hashtable of parameters and posts it to
 * appClassAction through HTTPAction with the caller's listener. Hashtable rejects null values, so
 * any null argument throws NullPointerException before the request is sent. The context must be an
 * Activity for the cast to succeed. joinClassByInviteNo takes the child id from Session instead of
 * a parameter, so Session.getChildId must return a non-null id when it is called.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CLassesApi {

    /**
     * 添加班级
     *
     * @param name      班级名称
     * @param gradeId   年级id
     * @param subjectId 任教科目id
     * @param province  省
     * @param city      市
     * @param area      区
     * @param address   校名
     */
    public static void saveClass(Context context, String name, String gradeId, String subjectId, String province, String city, String area, String address, OnActionListener onActionListener) {
        // All seven fields, including address (the school name), must be non-null because the
        // Hashtable rejects null values.
        Map<String, Object> params = new Hashtable<>();
        params.put("name", name);
        params.put("grade_id", gradeId);
        params.put("subject_id", subjectId);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        HTTPAction.postAction((Activity) context, "appClassAction", "saveClass", params, onActionListener);
    }

    /**
     * 获取班级列表
     */
    public static void getClassList(Context context, OnActionListener onActionListener) {
        // Sends an empty parameter map, so the caller supplies no filter for the list.
        Map<String, Object> params = new Hashtable<>();
        HTTPAction.postAction((Activity) context, "appClassAction", "getClassList", params, onActionListener);
    }

    /**
     * 获取孩子所属班级
     */
    public static void childGetClassList(Context context, String userId, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("user_id", userId);
        HTTPAction.postAction((Activity) context, "appClassAction", "childGetClassList", params, onActionListener);
    }

    /**
     * 孩子退出班级
     */
    public static void childQuitClass(Context context, String userId, String classId, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("user_id", userId);
        params.put("class_id", classId);
        HTTPAction.postAction((Activity) context, "appClassAction", "childQuitClass", params, onActionListener);
    }

    /**
     * 根据班级id获取孩子列表
     */
    public static void getClassChild(Context context, String classId, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("class_id", classId);
        HTTPAction.postAction((Activity) context, "appClassAction", "getClassChild", params, onActionListener);
    }

    /**
     * 根据用户编号添加学生
     */
    public static void addStudent(Context context, String classId, String userNo, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("class_id", classId);
        params.put("user_no", userNo);
        HTTPAction.postAction((Activity) context, "appClassAction", "addStudent", params, onActionListener);
    }

    /**
     * 孩子根据班级邀请码加入班级
     */
    public static void joinClassByInviteNo(Context context, String inviteNo, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("invite_no", inviteNo);
        // The user id is read from Session at call time, so the child who joins is whichever child
        // Session currently holds.
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity) context, "appClassAction", "joinClassByInviteNo", params, onActionListener);
    }

    /**
     * 解散班级
     */
    public static void dismissClass(Context context, String classId, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("class_id", classId);
        HTTPAction.postAction((Activity) context, "appClassAction", "dismissClass", params, onActionListener);
    }

    /**
     * 删除学生
     */
    public static void removeStudent(Context context, String classId, List appUserIds, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        params.put("class_id", classId);
        // The list object itself is put as the value, so one call can remove several students from
        // the class. How the list is encoded is left to HTTPAction.
        params.put("app_user_ids", appUserIds);
        HTTPAction.postAction((Activity) context, "appClassAction", "removeStudent", params, onActionListener);
    }
}
