/*
 * Wraps the tablet task requests of the "padTaskAction" server action as static helpers. Each
 * method packs its arguments into a parameter map under fixed snake_case keys and hands it, with
 * the action and remote method name, to HTTPAction.postAction; results come back only through the
 * supplied OnActionListener. The class holds no state, so calls can be made in any order. Every
 * method casts its Context to Activity, so callers must pass an Activity or a ClassCastException
 * is thrown before any request is made.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 类描述：作业IPad请求
 */
public class PadTaskApi {

    /**
     * 批改屏播放视频列表
     */
    public static void getScreenTeachAssistList(Context context, String classSubjectId, OnActionListener onActionListener){
        // The three screen-list requests build a HashMap, which accepts a null classSubjectId; the
        // Hashtable-based methods below throw NullPointerException on a null value instead.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("class_subject_id", classSubjectId);
        HTTPAction.postAction((Activity) context, "padTaskAction", "getScreenTeachAssistList", params, onActionListener);
    }

    /**
     * 批改屏试卷列表
     */
    public static void getScreenTestPaperList(Context context, String classSubjectId, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("class_subject_id", classSubjectId);
        HTTPAction.postAction((Activity) context, "padTaskAction", "getScreenTestPaperList", params, onActionListener);
    }

    /**
     * 听写批改屏播放视频列表
     */
    public static void getScreenDictationTeachAssistList(Context context, String classSubjectId, OnActionListener onActionListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("class_subject_id", classSubjectId);
        HTTPAction.postAction((Activity) context, "padTaskAction", "getScreenDictationTeachAssistList", params, onActionListener);
    }
    /**
     * 下发作业任务
     *
     * @param context
     * @param child_ids
     * @param teachAssistIds
     * @param onActionListener
     */
    public static void publishWorkTask(Context context, List child_ids, List teachAssistIds, OnActionListener onActionListener) {
        // Both ids lists go in as whole List objects under child_ids and task_list, and turning
        // them into request data is left to HTTPAction; because this is a Hashtable, a null list
        // throws NullPointerException here.
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("child_ids", child_ids);
        params.put("task_list", teachAssistIds);
        // Posts to the remote "createWorkTask" method, while createWorkTask further down posts to
        // "createTestPaperTask", so Java method names and remote names don't match one to one.
        HTTPAction.postAction((Activity) context, "padTaskAction", "createWorkTask", params, onActionListener);
    }

    /**
     * 发布听写任务
     *
     * @param context
     * @param onActionListener
     */
    public static void createDictationTask(Context context, List child_ids, List teachAssistIds, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("child_ids", child_ids);
        params.put("task_list", teachAssistIds);
        // Same body as publishWorkTask apart from the remote method name, so the two must be
        // changed together if the key names change.
        HTTPAction.postAction((Activity) context, "padTaskAction", "createDictationTask", params, onActionListener);
    }

    /**
     * 根据听写微课id获取关联知识点列表
     */
    public static void getDictationTeachAssisTotalKnowledge(Context context, String teachAssistId, OnActionListener onActionListener) {
        // This and the two lookups below send the same single teach_assist_id key and differ only
        // in the remote method they call.
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("teach_assist_id", teachAssistId);
        HTTPAction.postAction((Activity) context, "padTaskAction", "getDictationTeachAssisTotalKnowledge", params, onActionListener);
    }

    /**
     * 根据微课id获取关联知识点列表
     */
    public static void getTeachAssisTotalKnowledge(Context context, String teachAssistId, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("teach_assist_id", teachAssistId);
        HTTPAction.postAction((Activity) context, "padTaskAction", "getTeachAssisTotalKnowledge", params, onActionListener);
    }

    /**
     * 根据微课id获取关联章节列表
     */
    public static void getTeachAssisTotalChapter(Context context, String teachAssistId, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("teach_assist_id", teachAssistId);
        HTTPAction.postAction((Activity) context, "padTaskAction", "getTeachAssisTotalChapter", params, onActionListener);
    }

    /**
     * 下发试卷任务
     * @param context
     * @param teachAssistIds
     * @param childIds
     * @param onActionListener
     */
    public static void createWorkTask(Context context, List teachAssistIds, List childIds, OnActionListener onActionListener) {
        // Note the argument order: task list first and child ids second, the reverse of
        // publishWorkTask and createDictationTask; both are raw Lists, so swapping them at a call
        // site compiles and sends children as tasks.
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("task_list", teachAssistIds);
        params.put("child_ids", childIds);
        HTTPAction.postAction((Activity) context, "padTaskAction", "createTestPaperTask", params, onActionListener);
    }

}
