/*
 * Handles JPush notification broadcasts and, when the user taps a notification, opens a screen
 * chosen from the notification's extra JSON. onReceive checks the intent action and, for an opened
 * notification, reads "type" and "data_id" from the EXTRA JSON. If no session user exists, both
 * values go as an option map to OfflineMessageActivity. If a user is logged in,
 * gotoMessageActivity maps the type to a detail screen and passes data_id. Notifications that are
 * received but not opened lead to no action.
 */
package com.jallevel.yijianapp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.tasks.activities.FamilyTaskDetailActivity;
import com.jallevel.yijianapp.tasks.activities.MessageDetailActivity;
import com.jallevel.yijianapp.tasks.activities.OfflineMessageActivity;
import com.jallevel.yijianapp.tasks.activities.TaskDetailActivity;

import java.util.Hashtable;
import java.util.Map;

/**
 * 极光推送广播
 */
public class JPushBroadcastReceiver extends BroadcastReceiver {
    /**
     * Values of the "type" key in the push extras; in gotoMessageActivity each one selects the
     * detail screen to open.
     */
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_TASK_WORK_PUBLISH = "task_work_publish";
    public static final String TYPE_TASK_CUSTOM_PUBLISH = "task_custom_publish";
    public static final String TYPE_TASK_FINISH = "task_finish";
    public static final String TYPE_TASK_FEEDBACK = "task_feedback";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The action string is compared literally, and only an opened notification leads to
        // navigation.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Login is judged only by whether Session holds a "session_user" entry.
            if(Session.get("session_user") == null) {//app未登录，则跳转离线消息界面
                Map extras = JSONUtil.parseJSONToMap(bundle.getString("cn.jpush.android.EXTRA"));
                String type = StringUtil.getTrim(extras.get("type"));
                String data_id = StringUtil.getTrim(extras.get("data_id"));
                // The type and id travel together as one option map, so the offline screen
                // receives both without a session.
                Map<String, String> options = new Hashtable<>();
                options.put("type", type);
                options.put("data_id", data_id);
                // A receiver's context is not an activity, so Android needs FLAG_ACTIVITY_NEW_TASK
                // to start an activity from it.
                NavigatorUtil.openActivity(context, OfflineMessageActivity.class, options, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // On the logged-in path a tap navigates only when the EXTRA string exists;
                // otherwise nothing is opened.
                if (null != bundle.getString("cn.jpush.android.EXTRA")) {
                    gotoMessageActivity(context, bundle);
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // 收到通知时不做处理
        }
    }

    /**
     * 跳转到查看内容的Activity
     *
     * @param bundle
     */
    private void gotoMessageActivity(Context context, Bundle bundle) {
        Log.e("jpushtag", ">>>>>>>" + bundle.getString("cn.jpush.android.EXTRA"));
        Map extras = JSONUtil.parseJSONToMap(bundle.getString("cn.jpush.android.EXTRA"));
        String type = StringUtil.getTrim(extras.get("type"));
        String data_id = StringUtil.getTrim(extras.get("data_id"));
        // Example: extras {"type":"task_finish","data_id":"42"} open FamilyTaskDetailActivity with
        // "42". task_work_publish, task_custom_publish and task_feedback all open
        // TaskDetailActivity. A type that matches no case opens nothing.
        switch (type) {
            case TYPE_MESSAGE:
                NavigatorUtil.openActivity(context, MessageDetailActivity.class, data_id, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_TASK_WORK_PUBLISH:
                NavigatorUtil.openActivity(context, TaskDetailActivity.class, data_id, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_TASK_CUSTOM_PUBLISH:
                NavigatorUtil.openActivity(context, TaskDetailActivity.class, data_id, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_TASK_FINISH:
                NavigatorUtil.openActivity(context, FamilyTaskDetailActivity.class, data_id, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case TYPE_TASK_FEEDBACK:
                NavigatorUtil.openActivity(context, TaskDetailActivity.class, data_id, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
    }
}
