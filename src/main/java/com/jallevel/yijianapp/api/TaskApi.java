/*
 * Wraps task requests, mostly to the "appTaskAction" server action and two to "padTaskAction", as
 * static helpers that put their arguments into a Hashtable and post it through HTTPAction to the
 * given listener. Most values come from the caller; getTask reads its user id from Session when
 * the request is built. Every method casts its Context to Activity, and because Hashtable rejects
 * nulls, every value placed in the map must be non-null.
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
 * 类描述：任务接口
 */
public class TaskApi {

    /**
     * 下发作业任务
     *
     * @param context
     * @param child_ids
     * @param questionIds
     * @param onActionListener
     */
    public static void publishWorkTask(Context context, List child_ids, List questionIds, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("child_ids", child_ids);
        // The key here is "taskList" in camel case, unlike the "task_list" key used by the
        // padTaskAction publish calls, so keys can't be copied between the two actions.
        params.put("taskList", questionIds);
        HTTPAction.postAction((Activity) context, "appTaskAction", "publishWorkTask", params, onActionListener);
    }

    /**
     * 下发自定义任务
     *
     * @param context
     * @param child_ids
     * @param fileIds
     * @param onActionListener
     */
    public static void publishCustomTask(Context context, List child_ids, List fileIds, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("child_ids", child_ids);
        params.put("taskList", fileIds);
        // Same key layout as publishWorkTask, so file ids and question ids travel under the same
        // taskList key and only the remote method tells them apart.
        HTTPAction.postAction((Activity) context, "appTaskAction", "publishCustomTask", params, onActionListener);
    }

    /**
     * Fetches one page of tasks filtered by time range, completion flag, task type and user; all
     * filters are sent as given, and none may be null since Hashtable.put throws on null.
     */
    public static void getTaskPage(Context context, int start, int limit, String start_time, String end_time, String is_complete, String task_type, String user_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        // start and limit are autoboxed to Integer, so they go into the map as numbers while the
        // filters go in as strings.
        params.put("start", start);
        params.put("limit", limit);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("is_complete", is_complete);
        params.put("task_type", task_type);
        params.put("user_id", user_id);
        HTTPAction.postAction((Activity) context, "appTaskAction", "getTaskPage", params, onActionListener);
    }

    public static void updateTaskStatus(Context context, String child_id, String task_id, String status, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("child_id", child_id);
        params.put("task_id", task_id);
        // status is sent as the caller's string, with no check on its value.
        params.put("status", status);
        HTTPAction.postAction((Activity) context, "appTaskAction", "updateTaskStatus", params, onActionListener);
    }

    /**
     * 获取任务 对应的资源
     *
     * @param context
     * @param task_id
     * @param onActionListener
     */
    public static void getTask(Context context, String task_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("task_id", task_id);
        // user_id comes from Session.getChildId() instead of a parameter, so the resources
        // returned follow whichever child the session holds at call time.
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity) context, "appTaskAction", "getTask", params, onActionListener);
    }

    /**
     * 家长获得待回复与待完成的作业总量
     *
     * @param context
     * @param user_id
     */
    public static void getUnCompleteTaskCount(Context context, String user_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("user_id", user_id);
        HTTPAction.postAction((Activity) context, "appTaskAction", "getUnCompleteTaskCount", params, onActionListener);
    }

    /**
     * 获取子账号全部类型任务消息数量接口
     *
     * @param context
     * @param onActionListener
     */
    public static void getChildTaskNewsCount(Context context, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        // An empty map is posted; the request carries no parameters of its own.
        HTTPAction.postAction((Activity) context, "appTaskAction", "getChildTaskNewsCount", params, onActionListener);
    }

    /**
     * 获取家长全部类型任务消息数量接口
     *
     * @param context
     * @param onActionListener
     */
    public static void getParentTaskNewsCount(Context context, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        HTTPAction.postAction((Activity) context, "appTaskAction", "getParentTaskNewsCount", params, onActionListener);
    }


    /**
     * 获取课时列表
     *
     * @param context
     * @param teach_assist_id
     * @param onActionListener
     */
    public static void getScreenPageList(Context context, String teach_assist_id, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("teach_assist_id", teach_assist_id);
        // This call and deleteTasks go to padTaskAction, not to the appTaskAction used by the rest
        // of the class.
        HTTPAction.postAction((Activity) context, "padTaskAction", "getScreenPageList", params, onActionListener);
    }

    /**
     * 批量删除任务
     *
     * @param context
     * @param task_ids
     * @param onActionListener
     */
    public static void deleteTasks(Context context, List task_ids, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("task_ids", task_ids);
        // Unlike the other methods in this class, this uses the postAction overload with a boolean
        // flag, passing true.
        HTTPAction.postAction((Activity) context, "padTaskAction", "deleteTasks", params, true, onActionListener);
    }
}
