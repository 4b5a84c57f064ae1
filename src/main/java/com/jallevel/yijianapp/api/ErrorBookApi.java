/*
 * Wrappers for the error-book and practice-paper requests: each builds a Hashtable of parameters
 * and posts it through HTTPAction to either "appQuestionAction" or "padQuestionAction". The
 * app-side calls mostly fill user_id from Session.getChildId(), while the pad-side calls take the
 * user id from the caller, add class_id from Session.getClassesId() and send the subject under
 * class_subject_id. No state is kept between calls, and responses arrive only through the
 * OnActionListener. Because Hashtable forbids null values, every argument that gets put must be
 * non-null or the call throws NullPointerException before posting.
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

/**
 * 错题本api
 */

public class ErrorBookApi {
    /**
     * Pages through the current child's error questions; start and limit are forwarded unchanged,
     * subjectType is sent as subject_type, and the remaining filters go under their own snake_case
     * keys.
     */
    public static void getErrorQuestionPage(Context context, int start, int limit,
                                            String subjectType, List question_types,
                                            String is_revise, List grasp, String start_time,
                                            String end_time, List error_times, List reason, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("start", start);
        params.put("limit", limit);
        params.put("user_id", Session.getChildId());
        params.put("subject_type", subjectType);
        params.put("error_times",error_times);
        params.put("question_type", question_types.equals("全部") ? "" :question_types);
        params.put("is_revise", is_revise);
        params.put("grasp", grasp);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("reason", reason);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "getErrorQuestionPage", params, onActionListener);
    }

    // 平板获取错题本
    public static void getUserErrorQuestionPage(Context context,String user_id, int start, int limit,
                                            String subjectType, List question_types,
                                            String is_revise, List grasp, String start_time,
                                            String end_time, List error_times, List reason, OnActionListener onActionListener){
        // Unlike getErrorQuestionPage, the user comes from the caller and the request is scoped by
        // the class id in Session, with subjectType sent under class_subject_id.
        Map params = new Hashtable();
        params.put("start", start);
        params.put("limit", limit);
        params.put("user_id", user_id);
        params.put("class_subject_id", subjectType);
        params.put("class_id", Session.getClassesId());
        params.put("question_type",question_types);
        params.put("is_revise", is_revise);
        params.put("grasp", grasp);
        params.put("error_times", error_times);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("reason", reason);
        HTTPAction.postAction((Activity) context, "padQuestionAction", "getUserErrorQuestionPage", params, onActionListener);
    }

    /**
     * Fetches one error question for the given user, where an empty user_id stands for the current
     * child.
     */
    public static void getErrorQuestionDetail(Context context, String error_question_subject_id,String user_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("error_question_subject_id", error_question_subject_id);
        params.put("user_id",user_id);
        // Hashtable keeps one value per key, so this put replaces the earlier one: user_id "" ends
        // up as Session.getChildId(), while "42" stays "42". A null user_id never reaches this
        // check, because the put above throws first.
        if(user_id.equals(""))
            params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity) context, "appQuestionAction", "getErrorQuestionDetail", params, false,onActionListener);
    }
    /**
     * Every id in the list goes out in one request; there is no per-id call.
     */
    public static void deleteErrorQuestions(Context context, List error_question_subject_ids, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("error_question_subject_ids", error_question_subject_ids);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "deleteErrorQuestions", params, onActionListener);
    }

    /**
     * question_ids is a list of maps and is sent unchanged along with paper_id and thumb, so empty
     * strings rather than nulls must be passed when a value is absent.
     */
    public static void createPaper(Context context, String title,String subject_type, List<Map> question_ids, String paper_id,
                                   String thumb, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("user_id", Session.getChildId());
        params.put("title", title);
        params.put("subject_type", subject_type);
        params.put("question_ids", question_ids);
        params.put("paper_id", paper_id);
        params.put("thumb", thumb);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "createPaper", params, onActionListener);
    }

    public static void getPaperPage(Context context, int start, int limit, String subject_type,
                                    String start_time, String end_time, String is_correct, String title,
                                    OnActionListener onActionListener){
        // Filters by subject, time range, is_correct and title for the current child; start and
        // limit are passed through as given.
        Map params = new Hashtable();
        params.put("start", start);
        params.put("limit", limit);
        params.put("user_id", Session.getChildId());
        params.put("subject_type", subject_type);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("is_correct", is_correct);
        params.put("title", title);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "getPaperPage", params, onActionListener);
    }

    public static void getPaper(Context context, String paper_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("paper_id", paper_id);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "getPaper", params, onActionListener);
    }

    public static void correctPaper(Context context, String paper_id, List<Map> question, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("paper_id", paper_id);
        // The question list goes under the key "papaerQuestion" with that exact spelling; renaming
        // it changes the key the server receives.
        params.put("papaerQuestion", question);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "correctPaper", params, onActionListener);
    }

    public static void deletePapers(Context context, List<String> paper_ids, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("paper_ids", paper_ids);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "deletePapers", params, onActionListener);
    }

    public static void getRevise(Context context, String error_question_subject_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("error_question_subject_id", error_question_subject_id);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "getRevise", params, onActionListener);
    }

    public static void saveRevise(Context context, String error_question_subject_id, List<String> revise_thumbs, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("error_question_subject_id", error_question_subject_id);
        // The list of revise_thumbs is sent under the singular key revise_thumb.
        params.put("revise_thumb", revise_thumbs);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "saveRevise", params, onActionListener);
    }

    public static void updateWorkQuestionGrasp(Context context,String error_question_subject_id,String garsp,String reason, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("error_question_subject_id", error_question_subject_id);
        // The garsp argument is sent under the key grasp, together with a reason for the same
        // error question.
        params.put("grasp", garsp);
        params.put("reason", reason);
        HTTPAction.postAction((Activity)context, "appQuestionAction", "updateWorkQuestionGrasp", params, onActionListener);
    }

    public static void getErrorQuestionType(Context context, String subject_type, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("user_id", Session.getChildId());
        params.put("subject_type", subject_type);
        HTTPAction.postAction((Activity)context, "appQuestionAction", "getErrorQuestionType", params, onActionListener);
    }

    // 获取平板端题型列表
    public static void getUserErrorQuestionTypeList(Context context,String class_subject_id,String user_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        // Pad-side counterpart of getErrorQuestionType: the class comes from Session, while the
        // subject and user are supplied by the caller.
        params.put("class_id", Session.getClassesId());
        params.put("class_subject_id", class_subject_id);
        params.put("user_id", user_id);
        HTTPAction.postAction((Activity)context, "padQuestionAction", "getUserErrorQuestionTypeList", params, onActionListener);
    }

    public static void updatePaperQuestionState(Context context, String paper_question_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("paper_question_id", paper_question_id);
        // The status is fixed at "2"; callers can only choose which paper question it applies to.
        params.put("status", "2");
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity)context, "appQuestionAction", "updatePaperQuestionState", params, onActionListener);
    }

    public static void getReviseListByTask(Context context,String task_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("task_id", task_id);
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity)context, "appQuestionAction", "getReviseListByTask", params, onActionListener);
    }

    public static void getErrorQuestionUserList(Context context,String class_subject_id, List teach_assist_id,String start_time,String end_time, OnActionListener onActionListener){
        // No user_id is sent; the list is scoped by the session's class, the class subject, the
        // teach_assist_id list and the time range.
        Map params = new Hashtable();
        params.put("class_id", Session.getClassesId());
        params.put("class_subject_id", class_subject_id);
        params.put("end_time", end_time);
        params.put("start_time", start_time);
        params.put("teach_assist_id", teach_assist_id);
        HTTPAction.postAction((Activity)context, "padQuestionAction", "getErrorQuestionUserList", params, onActionListener);
    }

    public static void getErrorQuestionSubjectData(Context context, List error_question_subject_ids, OnActionListener onActionListener){
        Map params = new Hashtable();
        // Fetches data for several error questions at once from the given id list.
        params.put("error_question_subject_ids", error_question_subject_ids);
        HTTPAction.postAction((Activity)context, "appQuestionAction", "getErrorQuestionSubjectData", params, onActionListener);
    }
}
