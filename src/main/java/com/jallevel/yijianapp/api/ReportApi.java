/*
 * Builds report requests for the "padReportAction" server action. Each method fills a Hashtable
 * with the caller's values, adds the class id read from Session at the moment of the call, and
 * posts it through HTTPAction, with the reply delivered to the OnActionListener. The class keeps
 * no state of its own.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;

import java.util.Hashtable;
import java.util.Map;

/**
 * 类描述：测验成绩
 */
public class ReportApi {
    /**
     * Requests one page of reports through the remote "getReportPage" method; start and limit are
     * the paging window and type is passed through unchanged. A null start_time, end_time or
     * class_subject_id, or a null class id from Session, makes Hashtable.put throw
     * NullPointerException before anything is posted.
     */
    public static void getDictationTeachAssisTotalKnowledge(Context context, int start, int limit, String start_time, String end_time,
                                                            String class_subject_id, int type, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("start", start);
        params.put("limit", limit);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("class_subject_id", class_subject_id);
        params.put("class_id", Session.getClassesId());
        params.put("type", type);
        HTTPAction.postAction((Activity) context, "padReportAction", "getReportPage", params, onActionListener);
    }

    /**
     * 获取错题集合
     * @param context
     * @param class_subject_id
     * @param teach_assist_id
     * @param onActionListener
     */
    public static void getReportErrorQuestion(Context context, String class_subject_id, String teach_assist_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("class_subject_id", class_subject_id);
        params.put("teach_assist_id", teach_assist_id);
        // The class id is taken from Session rather than from the caller, so the error questions
        // follow whatever class the session holds when this runs.
        params.put("class_id", Session.getClassesId());
        HTTPAction.postAction((Activity) context, "padReportAction", "getReportErrorQuestion", params, onActionListener);
    }
}
