/*
 * Student-side work-checking calls that post Hashtable parameters through HTTPAction. getWork and
 * updateWorkQuestionState go to appQuestionAction and add the current child id from Session.
 * getWorkExplain goes to padTeacherAction with only a task id.
 */
package com.jallevel.yijianapp.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;

import java.util.Hashtable;
import java.util.Map;

public class CheckWorkApi {

	/**
	 * 获取作业详情
	 *
	 * @param context
	 * @param wrongId
	 * @param onActionListener
	 */
	public static void getWork(Context context, String wrongId, OnActionListener onActionListener) {
		Map<String, Object> params = new Hashtable<>();
		// The parameter named wrongId is sent as work_id.
		params.put("work_id", wrongId);
		// Session.getChildId must return non-null, since Hashtable rejects null values.
		params.put("user_id", Session.getChildId());// 孩子id
		HTTPAction.postAction((Activity) context, "appQuestionAction", "getWork", params, onActionListener);
	}

	/**
	 * 更新学生作业题目的正确or错误
	 * 
	 * @param context
	 * @param wrongId
	 * @param workChildId
	 * @param status
	 * @param beforeStatus
	 * @param questionSubjectId
	 * @param onActionListener
	 */
	public static void updateWorkQuestionState(Context context, String wrongId, String workChildId, int status, String beforeStatus, String questionSubjectId, OnActionListener onActionListener) {
		Map<String, Object> params = new Hashtable<>();
		params.put("work_id", wrongId);
		// workChildId is sent as question_id. Unlike the other two calls here, this one passes an
		// extra false argument to postAction.
		params.put("question_id", workChildId);
		params.put("status", status);
		params.put("before_status", beforeStatus);
		params.put("user_id", Session.getChildId());// 孩子id
		params.put("question_subject_id", questionSubjectId);
		HTTPAction.postAction((Activity) context, "appQuestionAction", "updateWorkQuestionState", params, false, onActionListener);
	}

	/**
	 * 课外练习、考测讲解接口
	 * 
	 * @param context
	 * @param taskId
	 * @param onActionListener
	 */
	public static void getWorkExplain(Context context, String taskId, OnActionListener onActionListener) {
		Map<String, Object> params = new Hashtable<>();
		params.put("task_id", taskId);
		HTTPAction.postAction((Activity) context, "padTeacherAction", "getWorkExplain", params, onActionListener);
	}
}
