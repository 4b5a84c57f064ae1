/*
 * Dictation requests that build Hashtable parameter maps and post them through HTTPAction, the
 * app-side calls to "appDictationQuestionAction" and the pad-side ones to
 * "padDictationQuestionAction". Some app and pad calls share a server method name, such as
 * getDictationQuestion and saveDictationWork, and differ in the action group and in whether a
 * knowledge id or a task id identifies the work. Session supplies the child id, grade or class id
 * where the caller does not. Results come back only through the OnActionListener, and any null
 * value put into the Hashtable throws NullPointerException.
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

public class ListenApi {

    public static void getDictationQuestionData(Context context, int type, String subjectType, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("type", type);
        // subjectType is sent under the key knowledge_id, and the grade is read from Session at
        // call time, so the result follows whatever grade the session currently holds.
        params.put("knowledge_id", subjectType);
        params.put("grade", Session.getChildGradeId());
        HTTPAction.postAction((Activity) context, "appDictationQuestionAction", "getDictationQuestionData", params, onActionListener);
    }

    public static void getDictationQuestion(Context context, String kn_id,OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("knowledge_id", kn_id);
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity) context, "appDictationQuestionAction", "getDictationQuestion", params, false, onActionListener);
    }

    /**
     * Uses the same server method name as getDictationQuestion but in the pad action group, keyed
     * by a task and a caller-supplied user rather than a knowledge id and the session child.
     */
    public static void getPadDictationQuestion(Context context, String task_id, String user_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("task_id", task_id);
        params.put("user_id", user_id);
        HTTPAction.postAction((Activity) context, "padDictationQuestionAction", "getDictationQuestion", params, false, onActionListener);
    }

    public static void saveDictationWork(Context context, List<String> question_bg, List<Map> question, String sync_key, String knowledge_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("question_bg", question_bg);
        params.put("question", question);
        // sync_key is sent under the key "content", the same convention as in the work-saving
        // calls of DataUploadApi.
        params.put("content", sync_key);
        params.put("user_id", Session.getChildId());
        params.put("knowledge_id", knowledge_id);
        HTTPAction.postAction((Activity) context, "appDictationQuestionAction", "saveDictationWork", params,  onActionListener);
    }

    /**
     * Pad counterpart of saveDictationWork: task_id takes the place of knowledge_id, while the
     * user still comes from Session.
     */
    public static void savePadDictationWork(Context context, List<String> question_bg, List<Map> question, String sync_key, String task_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("question_bg", question_bg);
        params.put("question", question);
        params.put("content", sync_key);
        params.put("task_id", task_id);
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity) context, "padDictationQuestionAction", "saveDictationWork", params,  onActionListener);
    }

    public static void getErrorDictationWorkQuestion(Context context ,String work_id,OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("work_id", work_id);
        // Passes the same false flag as getDictationQuestion, which the plain getDictationWork
        // call below does not.
        HTTPAction.postAction((Activity)context, "appDictationQuestionAction", "getErrorDictationWorkQuestion", params,false, onActionListener);
    }

    public static void getDictationWork(Context context ,String work_id,OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("work_id", work_id);
        HTTPAction.postAction((Activity)context, "appDictationQuestionAction", "getDictationWork", params, onActionListener);
    }

    public static void updateDictationWorkQuestionState(Context context ,String work_id,
                                                        String question_id,
                                                        String status,
                                                        String user_id,
                                                        OnActionListener onActionListener){
        // All four values come from the caller, including user_id, so this can update a user other
        // than the session child.
        Map params = new Hashtable();
        params.put("work_id", work_id);
        params.put("question_id", question_id);
        params.put("status", status);
        params.put("user_id", user_id);
        HTTPAction.postAction((Activity)context, "appDictationQuestionAction", "updateDictationWorkQuestionState", params, onActionListener);
    }

    /************************************ 复习听写 **************************************/

    public static void getReviewDictationQuestion(Context context,
                                                  String subject_type,
                                                  String start_time,
                                                  String end_time,
                                                  List<String> error_times,
                                                  int review_type,
                                                  String task_id,
                                                  OnActionListener onActionListener){
        // review_type is an int and is autoboxed; the string filters and the error_times list must
        // be non-null.
        Map params = new Hashtable();
        params.put("user_id", Session.getChildId());
        params.put("subject_type", subject_type);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("error_times", error_times);
        params.put("review_type", review_type);
        params.put("task_id", task_id);
        HTTPAction.postAction((Activity)context, "appDictationQuestionAction", "getReviewDictationQuestion", params, onActionListener);
    }

    public static void getTodayErrorDictationQuestionData(Context context, String taskId, OnActionListener onActionListener){
        Map params = new Hashtable();
        // The taskId argument is sent under the key work_id.
        params.put("work_id", taskId);
        HTTPAction.postAction((Activity)context, "appDictationQuestionAction", "getTodayErrorDictationQuestionData", params, onActionListener);
    }

    public static void getDictationPage(Context context, int start, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("class_id", Session.getClassesId());
        // The page size is fixed at 20 and only start varies, so a caller cannot ask for a larger
        // page; the class comes from Session.
        params.put("limit", 20);
        params.put("start", start);
        HTTPAction.postAction((Activity)context,"padDictationQuestionAction","getDictationPage",params,onActionListener);
    }

    public static void getDictationDetail(Context context, String task_id,OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("task_id", task_id);
        HTTPAction.postAction((Activity)context, "padDictationQuestionAction", "getDictationDetail", params, onActionListener);
    }

    public static void getDictationUserDetail(Context context, String task_id, String user_id, OnActionListener onActionListener){
        // Narrows getDictationDetail to one user within the given task.
        Map params = new Hashtable();
        params.put("task_id", task_id);
        params.put("user_id", user_id);
        HTTPAction.postAction((Activity)context, "padDictationQuestionAction", "getDictationUserDetail", params, onActionListener);
    }
}
