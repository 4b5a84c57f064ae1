/*
 * Wraps work and grading requests spread over several server actions: "appQuestionAction" for a
 * student's works and answers, "padTeacherAction" for teacher review and scores, "padTaskAction"
 * for task pages and paper scores, and "appClassAction" and "padQuestionAction" for one lookup
 * each. Every method fills a Hashtable, so a null value throws NullPointerException at put. All
 * methods but requestAnswerSynchronous cast the Context to Activity and report to an
 * OnActionListener; that one calls postSynchronous with the plain Context and a Callback.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 类描述：提问接口
 */
public class WorkApi {

    /**
     * Pages a user's works from appQuestionAction; start is the offset and limit the page size,
     * both sent as Integer.
     */
    public static void getWorkPage(Context context, String user_id, int start, int limit, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("start", start);
        params.put("limit", limit);
        params.put("user_id", user_id);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "getWorkPage", params, false, onActionListener);
    }

    /**
     * Same keys and remote method name as getWorkPage, but posted to padTeacherAction, so the two
     * pages come from different server actions.
     */
    public static void getTeacherWorkPage(Context context, String user_id, int start, int limit, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("start", start);
        params.put("limit", limit);
        params.put("user_id", user_id);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getWorkPage", params, false, onActionListener);
    }

    /**
     * 根据姓名 获取班级孩子
     *
     * @param context
     * @param class_id
     * @param name
     * @param onActionListener
     */
    public static void getClassChildByName(Context context, String class_id, String name, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("class_id", class_id);
        params.put("name", name);
        HTTPAction.postAction((Activity) context, "appClassAction", "getClassChildByName", params, onActionListener);
    }

    /**
     * 获取回放作业
     *
     * @param context
     * @param onActionListener
     */
    public static void getPlaybackWork(Context context, String work_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("work_id", work_id);
        // user_id is read from Session.getChildId() at call time, not supplied by the caller.
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity) context, "appQuestionAction", "getPlaybackWork", params, onActionListener);
    }

    /**
     * 获取答案
     *
     * @param context
     * @param work_id
     * @param ques_id
     * @param onActionListener
     */
    public static void getAnswer(Context context, String work_id, String ques_id, OnActionListener onActionListener) {
        // Same keys and remote method as requestAnswerSynchronous; this version goes through
        // postAction and answers via the listener.
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("work_id", work_id);
        params.put("question_id", ques_id);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "getAnswer", params, onActionListener);
    }

    /**
     * 同步申请获取答案
     * @param context
     * @param work_id
     * @param ques_id
     * @param callback
     */
    public static void requestAnswerSynchronous(Context context, String work_id, String ques_id,Callback callback) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("work_id", work_id);
        params.put("question_id", ques_id);
        // The Context is passed without the Activity cast, so any Context type reaches
        // HTTPAction.postSynchronous, and the result arrives through the Callback.
        HTTPAction.postSynchronous(context, "appQuestionAction", "getAnswer", params, callback);
    }
    /**
     * 审批答案申请
     *
     * @param context
     * @param request_answer_id
     * @param onActionListener
     */
    public static void approveRuquestAnswer(Context context, String request_answer_id, int status, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("request_answer_id", request_answer_id);
        // status is an int, autoboxed and sent without any range check.
        params.put("status", status);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "approveRuquestAnswer", params, onActionListener);
    }

    /**
     * 老师获取批阅作业
     *
     * @param context
     * @param start
     * @param limit
     * @param class_id
     * @param onActionListener
     */
    public static void getTaskPage(Context context, String class_id, int start, int limit, OnActionListener onActionListener) {
        // Teacher task page keyed by class_id with start and limit paging, sent to padTaskAction
        // rather than the appTaskAction used by TaskApi.getTaskPage.
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("start", start);
        params.put("limit", limit);
        params.put("class_id", class_id);
        HTTPAction.postAction((Activity) context, "padTaskAction", "getTaskPage", params, false, onActionListener);
    }

    /**
     * 获取作业批阅评语列表
     * @param context
     * @param work_id
     * @param onActionListener
     */
    public static void getWorkCommentList(Context context, String work_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("work_id", work_id);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getWorkCommentList", params, false, onActionListener);
    }

    /**
     * 批阅作业
     * @param context
     * @param work_id
     * @param level
     * @param onActionListener
     */
    public static void correctWork(Context context, String work_id, String level, String work_comment_id,String comment,int isRepair, OnActionListener onActionListener) {
        // Besides the work id, sends the level, the chosen comment id, the free comment and the
        // int is_repair flag; none of the strings may be null.
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("work_id", work_id);
        params.put("level", level);
        params.put("work_comment_id", work_comment_id);
        params.put("comment", comment);
        params.put("is_repair", isRepair);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "correctWork", params, false, onActionListener);
    }

    /**
     * 批阅作业分数
     * @param context
     * @param work_id
     * @param score
     * @param work_comment_id
     * @param comment
     * @param onActionListener
     */
    public static void reviewWorkScore(Context context, String work_id, String score, String work_comment_id,String comment, OnActionListener onActionListener) {
        // Same shape as correctWork, with score in place of level and no is_repair value.
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("work_id", work_id);
        params.put("score", score);
        params.put("work_comment_id", work_comment_id);
        params.put("comment", comment);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "reviewWorkScore", params, false, onActionListener);
    }

    /**
     * 获取学生批阅得分
     *
     * @param context
     * @param task_id
     * @param onActionListener
     */
    public static void getWorkScore(Context context, String task_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("task_id", task_id);
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getWorkScore", params, false, onActionListener);
    }

    /**
     * 获取学生测验得分
     *
     * @param context
     * @param task_id
     * @param onActionListener
     */
    public static void getPadPaperScore(Context context, String task_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("task_id", task_id);
        // Posts the remote "getTestPaperScore" on padTeacherAction keyed by task_id, while the
        // Java getTestPaperScore below posts the same remote name to padTaskAction keyed by
        // work_id, so the two methods are not interchangeable.
        HTTPAction.postAction((Activity) context, "padTeacherAction", "getTestPaperScore", params, false, onActionListener);
    }
    /**
     * 批阅题目分数
     *
     * @param context
     * @param work_id
     * @param question_id
     * @param score
     * @param onActionListener
     */
    public static void reviewQuestionScore(Context context, String work_id, String question_id, String score, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("work_id", work_id);
        params.put("question_id", question_id);
        params.put("score", score);
        // The one padTeacherAction call in this class that passes true as the postAction flag; the
        // others pass false.
        HTTPAction.postAction((Activity) context, "padTeacherAction", "reviewQuestionScore", params, true, onActionListener);
    }

    /**
     * 获取试卷学生得分
     *
     * @param context
     * @param work_id
     * @param onActionListener
     */
    public static void getTestPaperScore(Context context, String work_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("work_id", work_id);
        HTTPAction.postAction((Activity) context, "padTaskAction", "getTestPaperScore", params, false, onActionListener);
    }

    /**
     * 获取所有答案的信息
     *
     * @param context
     * @param param
     * @param onActionListener
     */
    public static void getQuestionBg(Context context, List param, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        // The caller's whole list is sent under the single key "param".
        params.put("param", param);
        HTTPAction.postAction((Activity) context, "padQuestionAction", "getQuestionBg", params, onActionListener);
    }
}
