/*
 * Binds each task map to a row of a task list and wires up the row's buttons. The adapter runs in
 * one of two modes, set in the constructor. In TEACHERWORK mode the two buttons route by each
 * item's task_type to grading or statistics screens. In STATISTICAL mode a single button routes by
 * the adapter-wide reportType. Each row also has a delete icon that asks for confirmation, deletes
 * the task through TaskApi, then drops the item from the list and refreshes.
 */
package com.jallevel.yijianapp.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.report.activities.ReportFormErrorActivity;
import com.jallevel.yijianapp.report.activities.ReportFormListenActivity;
import com.jallevel.yijianapp.report.activities.ReportFormNoteActivity;
import com.jallevel.yijianapp.report.activities.ReportFormPaperActivity;
import com.jallevel.yijianapp.work.activities.TeacherWorkChildListActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TeacherWorkAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    //作业类型

    public static int TEACHERWORK = 0;
    /**
     * Mode values for type: TEACHERWORK (0) shows both row buttons, while STATISTICAL hides the
     * situation button and routes the detail button by reportType.
     */
    public static int STATISTICAL = 1;
    /**
     * Display mode, either TEACHERWORK or STATISTICAL; any other value skips the button wiring in
     * convert.
     */
    int type = 0;
    /**
     * Selects the report. Values 3 and 4 replace the row's title and date source, and in
     * STATISTICAL mode each of 0 to 4 picks a report screen.
     */
    int reportType = 0;
    private Context context;
    /**
     * Kept so that a deleted item can be removed from the list handed to the constructor.
     */
    private List<Map> dataMap;
    /**
     * Subject display names, indexed by the numeric subject_type of each item.
     */
    private List<String> classNameList = new ArrayList<>();

    public TeacherWorkAdapter(@Nullable List<Map> data, int type, int reportType, Context context) {
        super(R.layout.work_mian_fragment_item, data);
        this.type = type;
        this.context = context;
        this.dataMap = data;
        this.reportType = reportType;
        classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map item) {
        // subject_type must parse as an integer inside the list's range; for example "2" selects
        // the third name.
        String className = classNameList.get(Integer.parseInt(StringUtil.getString(item.get("subject_type"))));
        String taskType = "";
        View subjectLabel = helper.getView(R.id.text_calss_subject);
        // Saves the label's background from the first bind as a tag under its own id. A recycled
        // row keeps the tag, so a paper row (case "1") can restore that background after the view
        // was tinted for homework or dictation.
        if (subjectLabel.getTag(R.id.text_calss_subject) == null) {
            subjectLabel.setTag(R.id.text_calss_subject, new Drawable[]{subjectLabel.getBackground()});
        }
        // task_type picks the label suffix, the background and, in TEACHERWORK mode, the main
        // button's caption. An unknown value leaves the suffix empty and the rest as the recycled
        // view had them.
        switch (StringUtil.getTrim(item.get("task_type"))) {
            case "0":
                taskType = "作业";
                helper.setBackgroundRes(R.id.text_calss_subject, R.drawable.ic_class_rectangle);
                if (type == TEACHERWORK) {
                    helper.setText(R.id.btn_classes_detail, "作业批改");
                }
                break;
            case "1":
                taskType = "试卷";
                subjectLabel.setBackground(((Drawable[]) subjectLabel.getTag(R.id.text_calss_subject))[0]);
                if (type == TEACHERWORK) {
                    helper.setText(R.id.btn_classes_detail, "试卷批改");
                }
                break;
            case "2":
                taskType = "听写";
                helper.setBackgroundRes(R.id.text_calss_subject, R.drawable.ic_wrongbook_orange);
                if (type == TEACHERWORK) {
                    helper.setText(R.id.btn_classes_detail, "听写详情");
                }
                break;
            default:
                break;
        }

        // Label joins subject and kind, e.g. the subject name followed by 作业 for task_type "0".
        helper.setText(R.id.text_calss_subject, className + taskType);
        helper.setVisible(R.id.text_class_delete, true);
        Button btn_classes_detail = helper.getView(R.id.btn_classes_detail);
        TextView btn_classes_situation = helper.getView(R.id.text_class_situation);

        ImageView Delete = helper.getView(R.id.text_class_delete);
        // Listeners are recreated on every bind so that a recycled row always acts on the item it
        // currently shows.
        Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgUtil.conform(context, "确定删除该任务吗？",new Callback() {

                    @Override
                    public void onCallback(Object obj) {

                        List<String> list = new ArrayList<>();
                        // The delete call takes a list of ids; only this row's app_task_id is
                        // sent.
                        list.add(StringUtil.getTrim(item.get("app_task_id")));

                        TaskApi.deleteTasks(context, list, new OnActionListener() {

                            @Override
                            public void onSuccess(String msg, Object data) {
                                // Runs only after the server reports success; the whole list is
                                // redrawn rather than one position.
                                dataMap.remove(item);
                                notifyDataSetChanged();

                            }
                        });
                    }
                });
            }
        });
        // Report types 3 and 4 use fixed titles and take the date from create_date; all others use
        // the item's own title and start_time. Only the first ten characters of the date are
        // shown, so the value must be at least that long.
        if (reportType == 3) {
            helper.setText(R.id.text_calss_title, "错题统计报表");
            helper.setText(R.id.text_create_time, "开始时间：" + StringUtil.getTrim(item.get("create_date")).substring(0, 10));
        } else if (reportType == 4) {
            helper.setText(R.id.text_calss_title, "笔记统计报表");
            helper.setText(R.id.text_create_time, "开始时间：" + StringUtil.getTrim(item.get("create_date")).substring(0, 10));
        } else {
            helper.setText(R.id.text_calss_title, StringUtil.getTrim(item.get("title")));
            helper.setText(R.id.text_create_time, "开始时间：" + StringUtil.getTrim(item.get("start_time")).substring(0, 10));
        }
        helper.setText(R.id.text_class_teacher, "科目老师：" + StringUtil.getTrim(item.get("teacher")));
        // Shows completed count over total count, e.g. 12/30 means 12 of 30 submitted.
        helper.setText(R.id.text_class_student_num,//实交人数/应交人数
                "作业人数：" + StringUtil.getString(item.get("complete_num")) + "/" + StringUtil.getTrim((item.get("total_num"))));
        //班级作业进来
        if (type == TEACHERWORK) {
            btn_classes_situation.setVisibility(View.VISIBLE);
            // Dictation tasks open the listen report with the bare task id. Homework and papers
            // pass trimmed id, title and type in a map to the child list screen.
            btn_classes_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map map = new Hashtable();
                    switch (StringUtil.getString(item.get("task_type"))) {
                        case "2"://听写详情

                            NavigatorUtil.openActivity((Context) context,
                                    ReportFormListenActivity.class, item.get("app_task_id"));

                            break;
                        case "1"://试卷批改
                        case "0"://作业批改任务id传过去 都要任务类型把
                            map.put("task_id", StringUtil.getTrim(item.get("app_task_id")));
                            map.put("classesName", StringUtil.getTrim(item.get("title")));
                            map.put("task_type", StringUtil.getTrim(item.get("task_type")));
                            NavigatorUtil.openActivity(context, TeacherWorkChildListActivity.class, map);

                            break;
                        default:
                            break;
                    }
                }
            });
            // Same split as the detail button, but homework and papers go to the paper report with
            // the raw map values rather than trimmed strings.
            btn_classes_situation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Map map = new Hashtable();
                    switch (StringUtil.getString(item.get("task_type"))) {
                        case "2"://听写详情

                            NavigatorUtil.openActivity((Context) context,
                                    ReportFormListenActivity.class, item.get("app_task_id"));

                            break;
                        case "1"://试卷统计
                        case "0"://作业统计
                            map.put("app_task_id", item.get("app_task_id"));
                            map.put("task_type", item.get("task_type"));
                            map.put("title", item.get("title"));
                            //来传值
                            NavigatorUtil.openActivity(context, ReportFormPaperActivity.class, map);
                            break;

                    }

                }
            });
        }
        //统计报表进来
        else if (type == STATISTICAL) {
            // In statistics mode the target depends on reportType, not on the item's task_type.
            btn_classes_situation.setVisibility(View.GONE);
            btn_classes_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Map map = new Hashtable();
                    switch (reportType) {
                        case 2://听写详情

                            NavigatorUtil.openActivity((Context) context,
                                    ReportFormListenActivity.class, item.get("app_task_id"));

                            break;
                        case 1://试卷统计
                        case 0://作业统计
                            map.put("app_task_id", item.get("app_task_id"));
                            map.put("task_type", item.get("task_type"));
                            map.put("title", item.get("title"));
                            //来传值
                            NavigatorUtil.openActivity(context, ReportFormPaperActivity.class, map);
                            break;
                        // Error and note reports are keyed by app_class_subject_id instead of a
                        // task id.
                        case 3:
                            NavigatorUtil.openActivity((Context) context,
                                    ReportFormErrorActivity.class, item.get("app_class_subject_id"));
                            break;
                        case 4:
                            NavigatorUtil.openActivity((Context) context,
                                    ReportFormNoteActivity.class, item.get("app_class_subject_id"));
                            break;
                        default:

                            break;

                    }

                }
            });

        }

    }

}
