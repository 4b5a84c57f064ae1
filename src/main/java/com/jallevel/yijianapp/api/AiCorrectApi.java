/*
 * Client calls for teacher-side homework correction. Each method packs its arguments into a
 * HashMap and posts it through HTTPAction, usually to padTeacherAction. Most calls are
 * asynchronous and report through an OnActionListener. getWorkChildListSynchronous sends the same
 * getWorkChildList request through postSynchronous and a Callback instead. HashMap accepts null
 * values, so an unset argument still goes into the map as a null entry instead of throwing. The
 * context must be an Activity for the cast.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.HashMap;
import java.util.Map;

public class AiCorrectApi {

    public static void getScreenSubjectList(Context context, String classId, OnActionListener onActionListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("class_id", classId);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getScreenSubjectList", params, onActionListener);
    }

    /**
     * start and limit pass through unchanged for paging. Each filter, including the time range, is
     * put even when null, and taskType is sent as an int.
     */
    public static void getWorkPage(Context context, int start, int limit, String classId, String classSubjectId, String teachAssistId, String startTime, String endTime, int taskType, OnActionListener onActionListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", start);
        params.put("limit", limit);
        params.put("class_id", classId);
        params.put("class_subject_id", classSubjectId);
        params.put("teach_assist_id", teachAssistId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("task_type", taskType);// 1课外练习 2考测
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getWorkPage", params, onActionListener);
    }

    // 获取作业批改孩子的列表
    public static void getWorkChildList(Context context, String taskId, OnActionListener onActionListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("task_id", taskId);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getWorkChildList", params, onActionListener);
    }

    // 获取作业批改孩子的列表
    public static void getWorkChildListSynchronous(Context context, String taskId, Callback callback) {
        // Same method and parameters as getWorkChildList, but through postSynchronous with a
        // Callback instead of a listener, so the result reaches the caller through a different
        // path.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("task_id", taskId);
        HTTPAction.postSynchronous((Activity) context, "padTeacherAction", "getWorkChildList", params, callback);
    }

    // 获取作业批改孩子的详情
    public static void getWork(Context context, String workId, OnActionListener onActionListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("work_id", workId);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getWork", params, onActionListener);
    }

    // 批改作业提交
    public static void correctWorkQuestion(Context context, String workId, String questionId, int status,String beforeStatus, String questionSubjectId, OnActionListener onActionListener) {
        // status is sent as an int while beforeStatus is a String, so the caller passes the
        // previous state as text. questionSubjectId goes with them so the server can find the
        // question's subject entry.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("work_id", workId);
        params.put("question_id", questionId);
        params.put("status", status);
        params.put("question_subject_id", questionSubjectId);
        params.put("before_status", beforeStatus); //之前属性（1正确2错误）
        HTTPAction.postAction((Activity) context, "padTeacherAction", "correctWorkQuestion", params, onActionListener);
    }

    // 课外练习布置详情
    public static void getWorkDetail(Context context, String taskId, OnActionListener onActionListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("task_id", taskId);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getWorkDetail", params, onActionListener);
    }

    // 课外练习学生
    public static void getWorkChild(Context context, String taskId, String userId, OnActionListener onActionListener) {
        // getWorkChild and its exam counterpart getTestPaperChild send the same task_id and
        // user_id pair and differ only in the method name.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("task_id", taskId);
        params.put("user_id", userId);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getWorkChild", params, onActionListener);
    }

    // 新老师批改作业
    public static void getNewWorkChild(Context context, String workId, String subjectType, OnActionListener onActionListener) {
        // This is the only call here that posts to h5WorkAction instead of padTeacherAction. It
        // identifies the work by work_id plus subject_type instead of a task id.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("work_id", workId);
        params.put("subject_type", subjectType);
        HTTPAction.postAction((Activity) context, "h5WorkAction", "getNewWorkChild", params, onActionListener);
    }

    // 考测布置详情
    public static void getTestPaperDetail(Context context, String taskId, OnActionListener onActionListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("task_id", taskId);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getTestPaperDetail", params, onActionListener);
    }

    // 考测学生
    public static void getTestPaperChild(Context context, String taskId, String userId, OnActionListener onActionListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("task_id", taskId);
        params.put("user_id", userId);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getTestPaperChild", params, onActionListener);
    }

}
