/*
 * Static helpers that package question and homework data into parameter maps and hand them to
 * HTTPAction under the server action group "padQuestionAction". Each call stamps the current
 * child's id from Session.getChildId() onto the request, so a child must be set in Session before
 * any of them runs. Nothing is returned or kept here; results come back only through the listener
 * or callback the caller passes in.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.NewOnActionListener;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DataUploadApi {

    public static void getQuestionData(Context context, List paramList, OnActionListener onActionListener) {
        Map params = new Hashtable();
        params.put("param", paramList);
        // Hashtable rejects null values, so a null child id or a null argument in any put in this
        // class throws NullPointerException before anything is posted.
        params.put("user_id", Session.getChildId());
        // The context is cast to Activity, so passing any other kind of Context fails with
        // ClassCastException.
        HTTPAction.postAction((Activity) context, "padQuestionAction", "getQuestionData", params, false, onActionListener);
    }

    public static void saveWork(Context context, List<Map> workList, NewOnActionListener onActionListener) {
        Map params = new Hashtable();
        params.put("work_list", workList);
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity) context, "padQuestionAction", "batchSaveWork", params, false,onActionListener);
    }

    /**
     * Posts the same "batchSaveWork" request with the same keys as saveWork, but through
     * postSynchronous with a Callback, and without casting the context, so any Context is
     * accepted.
     */
    public static void saveWorkSynchronous(Context context, List<Map> workList, Callback onActionListener) {
        Map params = new Hashtable();
        params.put("work_list", workList);
        params.put("user_id", Session.getChildId());
        HTTPAction.postSynchronous(context, "padQuestionAction", "batchSaveWork", params, onActionListener);
    }

    public static void saveStudentWork(Context context, List<String> question_bg, List question, String sync_key,
                                       int yw_break_times, String yw_start_time, int yw_total_min, int yw_work_min, List yw_break_record,
                                       int sx_break_times, String sx_start_time, int sx_total_min, int sx_work_min, List sx_break_record,
                                       int yy_break_times, String yy_start_time, int yy_total_min, int yy_work_min, List yy_break_record,
                                       String task_id, OnActionListener onActionListener){
        Map params = new Hashtable();
        params.put("question_bg", question_bg);
        params.put("question", question);
        // The sync_key argument is sent under the key "content", not under its own name.
        params.put("content", sync_key);
        params.put("user_id", Session.getChildId());
        // The yw, sx and yy groups each send the same five fields (break_times, start_time,
        // total_min, work_min, break_record), differing only in prefix; the int fields are
        // autoboxed, so only the String and List ones can be null and throw.
        params.put("yw_break_times", yw_break_times);
        params.put("yw_start_time", yw_start_time);
        params.put("yw_total_min", yw_total_min);
        params.put("yw_work_min", yw_work_min);
        params.put("yw_break_record", yw_break_record);
        params.put("sx_break_times", sx_break_times);
        params.put("sx_start_time", sx_start_time);
        params.put("sx_total_min", sx_total_min);
        params.put("sx_work_min", sx_work_min);
        params.put("sx_break_record", sx_break_record);
        params.put("yy_break_times", yy_break_times);
        params.put("yy_start_time", yy_start_time);
        params.put("yy_total_min", yy_total_min);
        params.put("yy_work_min", yy_work_min);
        params.put("yy_break_record", yy_break_record);
        params.put("task_id", task_id);
        HTTPAction.postAction((Activity) context, "padQuestionAction", "saveWork", params, false, onActionListener);
    }
}
