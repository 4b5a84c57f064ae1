/*
 * Classroom note calls that build Hashtable parameters and post them through HTTPAction.
 * Student-side calls go to appQuestionAction and several take the child id from Session. The
 * tablet class calls go to padQuestionAction or padReportAction and take the class id from
 * Session. The remaining calls use only their arguments. Hashtable rejects null values, so each
 * argument and each Session value that is put must be non-null, or the call throws
 * NullPointerException before anything is posted.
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

public class ClassNoteApi {

    /**
     * 课堂笔记
     */
    public static void saveNote(Context context, List<String> page, OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        // The page list is sent under the key thumb, not page.
        params.put("thumb",page);
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity) context,"appQuestionAction", "saveNote",params,onActionListener);
    }

    /**
     * 笔记列表
     */
    public static void getNotePage(Context context, int start, int limit, String subjectType, String knowledgeId, String startTime, String endTime, OnActionListener onActionListener){
        // start and limit page the results. Each filter, including knowledgeId and both ends of
        // the time range, must be non-null here because of the Hashtable.
        Map<String, Object> params = new Hashtable<>();
        params.put("start", start);
        params.put("limit", limit);
        params.put("subject_type", subjectType);
        params.put("user_id", Session.getChildId());
        params.put("knowledge_id", knowledgeId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        HTTPAction.postAction((Activity) context,"appQuestionAction", "getNotePage",params,onActionListener);
    }

    /**
     * 笔记筛选知识点列表
     */
    public static void getNoteScreenKnowledge(Context context,  OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        params.put("user_id", Session.getChildId());
        HTTPAction.postAction((Activity) context,"appQuestionAction", "getNoteScreenKnowledge",params,onActionListener);
    }

    /**
     * 笔记修改科目
     */
    public static void setNoteSubject(Context context,String noteId,String subjectType, OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        // setNoteSubject and setNoteKnowledge both identify the note by note_id and change one
        // attribute each.
        params.put("note_id", noteId);
        params.put("subject_type", subjectType);
        HTTPAction.postAction((Activity) context,"appQuestionAction", "setNoteSubject",params,onActionListener);
    }

    /**
     * 笔记获取知识点
     */
    public static void getNoteKnowledge(Context context,String grade_id,String subjectType,String knowledgeId, OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        // Unlike most calls here, the grade is passed in by the caller rather than read from
        // Session.
        params.put("grade_id", grade_id);
        params.put("subject_type", subjectType);
        params.put("knowledge_id", knowledgeId);
        HTTPAction.postAction((Activity) context,"appQuestionAction", "getNoteKnowledge",params,onActionListener);
    }

    /**
     * 笔记修改知识点
     */
    public static void setNoteKnowledge(Context context,String noteId,String knowledgeId, OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        params.put("note_id", noteId);
        params.put("knowledge_id", knowledgeId);
        HTTPAction.postAction((Activity) context,"appQuestionAction", "setNoteKnowledge",params,onActionListener);
    }

    /**
     * 删除笔记
     */
    public static void deleteNote(Context context,String noteId, OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        params.put("note_id", noteId);
        HTTPAction.postAction((Activity) context,"appQuestionAction", "deleteNote",params,onActionListener);
    }

    /**
     * 平板班级笔记所有知识点
     */
    public static void getNoteKnowledgeList(Context context,String class_subject_id, OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        // The class id comes from Session.getClassesId. The three tablet calls all use whichever
        // class Session currently holds, so it must be set and non-null first.
        params.put("class_id", Session.getClassesId());
        params.put("class_subject_id", class_subject_id);
        HTTPAction.postAction((Activity) context,"padQuestionAction", "getNoteKnowledgeList",params,onActionListener);
    }

    /**
     * 平板班级笔记列表
     */
    public static void getNoteUserList(Context context,String class_subject_id,String knowledge_id, OnActionListener onActionListener){
        Map<String, Object> params = new Hashtable<>();
        params.put("class_id", Session.getClassesId());
        params.put("class_subject_id", class_subject_id);
        params.put("knowledge_id", knowledge_id);
        HTTPAction.postAction((Activity) context,"padQuestionAction", "getNoteUserList",params,onActionListener);
    }

    /**
     * 平板班级笔记柱状图
     */
    public static void getReportNote(Context context,String class_subject_id,String knowledge_id, OnActionListener onActionListener){
        // Sends the same three parameters as getNoteUserList but posts to padReportAction to get
        // chart data.
        Map<String, Object> params = new Hashtable<>();
        params.put("class_id", Session.getClassesId());
        params.put("class_subject_id", class_subject_id);
        params.put("knowledge_id", knowledge_id);
        HTTPAction.postAction((Activity) context,"padReportAction", "getReportNote",params,onActionListener);
    }

    /**
     * 获取当前页面文件并生成图片属性
     *
     * @param context
     * @param pages
     * @param onActionListener
     */
    public static void getNoteBg(Context context, List pages, OnActionListener onActionListener) {
        Map<String, Object> params = new Hashtable<>();
        // Pages go under the key page. Like getAllParams in CommonApi, this call passes the extra
        // false argument to postAction.
        params.put("page", pages);
        HTTPAction.postAction((Activity) context, "appQuestionAction", "getNoteBg", params, false, onActionListener);
    }
}
