/*
 * Lets the user build a list of exam-paper tasks and then publish them to chosen classes. Two
 * popup lists pick a subject and then a paper: the subject list is requested through AiCorrectApi
 * when the content view is created, and choosing a subject reloads the paper list for it.
 * onAddTask checks the form, appends a task map to the list adapter and resets the form.
 * onPublishTask opens SelectClassActivity and sends the whole list with the returned classes,
 * emptying the list on success. subjectId and knowledge_id carry the chosen ids from the popups
 * into each task map.
 */
package com.jallevel.yijianapp.tasks.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.ListFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.jallevel.yijianapp.api.PadTaskApi;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.jallevel.yijianapp.tasks.activities.SelectClassActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class PubilshTestPageFragment extends ListFragment {

    @BindView(R.id.task_content)
    EditText editTaskContent;

    @BindView(R.id.task_tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.task_tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.publish_task_et_choose_subject)
    TextView publishTaskEtChooseSubject;

    @BindView(R.id.publish_task_et_choose_lesson)
    TextView publishTaskEtChooseLesson;

    @BindView(R.id.publish_task_btn_publish_task)
    Button btnPublishTask;

    /**
     * Empty means no subject is chosen, which makes onChooseLesson refuse to open the paper popup;
     * otherwise it holds an app_class_subject_id.
     */
    private String subjectId = "";
    /**
     * Holds the chosen paper's app_teach_assist_id; reset to empty when the subject changes or the
     * form is cleared.
     */
    private String knowledge_id = "";
    /**
     * popupLayout lists subjects and kyosukePopupLayout lists papers; both are built in
     * createContentView and must exist before any click handler runs.
     */
    PopupLayout popupLayout, kyosukePopupLayout;
    DropDownMenuAdapter dropDownMenuAdapter, kyosukeDownMenuAdapter;
    /**
     * Each name list runs parallel to its map list, so index i in a name list refers to item i in
     * the matching map list.
     */
    List<String> classNameList = new ArrayList<>();
    List<Map> classMapList = new ArrayList<>();
    List<String> kyNameList = new ArrayList<>();
    List<Map> kyMapList = new ArrayList<>();


    @Override
    protected void setView(int position, View convertView) {
        // Fills one task row from the adapter's map at position. The task number is one-based and
        // zero-padded to three digits: position 0 shows 001 and position 11 shows 012.
        TextView tvTime = (TextView) convertView.findViewById(R.id.publish_task_tv_time);
        TextView tvTaskNo = (TextView) convertView.findViewById(R.id.tv_task_no);
        HSHTextView tvTitle = (HSHTextView) convertView.findViewById(R.id.publish_task_tv_title);

        Map map = (Map) adapter.getDataItem(position);
        tvTitle.setText(StringUtil.getTrim(map.get("title")));
        tvTaskNo.setText("任务编号：" + String.format("%03d", position + 1));
        tvTime.setText("任务期限：" + map.get("start_time") + " ~ " + map.get("end_time"));
    }

    @Override
    public void onLoadingData() {

    }
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup parentView) {
        super.createContentView(inflater, parentView);
        initSubjectPop("科目");
        initLessonPop("试卷");
        btnPublishTask.setText(Session.getUserType() == Session.USER_TYPE_PARENT ? "发布任务" : "下一步");
    }

    // 科目选择弹窗
    private void initSubjectPop(String aTitle) {
        //弹窗全部的View
        View popWindow = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        //弹窗View的init
        popupLayout = PopupLayout.init(getContext(), popWindow);
        // Both popups share one layout file; only the title, adapter and click handling differ.
        popupLayout.setUseRadius(false);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(RecyclerView.VERTICAL);
        //弹窗标题
        TextView textTitle = (TextView) popWindow.findViewById(R.id.text_class_title);
        textTitle.setText(aTitle);
        //信息View
        RecyclerView recyclerView = (RecyclerView) popWindow.findViewById(R.id.recycler_work_classnote);
        recyclerView.setLayoutManager(layout);
        //取消
        TextView cancel = (TextView) popWindow.findViewById(R.id.text_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.hide();
            }
        });
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        recyclerView.setAdapter(dropDownMenuAdapter);

        // 获取筛选项-科目列表
        AiCorrectApi.getScreenSubjectList(getContext(), Session.getClassesId(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // Names are added in response order, so classNameList index i matches classMapList
                // index i for the selection handler below.
                classMapList = (List<Map>) data;
                for (Map map : classMapList) {
                    classNameList.add(StringUtil.getTrim(map.get("subject")));
                }
                // With no subjects, nothing is preselected and subjectId stays empty, which keeps
                // the paper popup closed.
                if (classMapList.isEmpty()) {
                    return;
                }
                // The first subject becomes the default: its id is stored, its name is shown and
                // its paper list is requested.
                subjectId = StringUtil.getTrim(classMapList.get(0).get("app_class_subject_id"));
                // 设置默认第一个科目
                publishTaskEtChooseSubject.setText(classNameList.get(0));
                getScreenTestPaperList(subjectId);
            }
        });
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int index) {
                // A new subject makes any paper chosen under the old one invalid, so the paper
                // text and knowledge_id are cleared before the paper list is fetched again.
                publishTaskEtChooseSubject.setText(classNameList.get(index));
                subjectId = StringUtil.getTrim(classMapList.get(index).get("app_class_subject_id"));
                // 切换科目后，试卷需要清空，重新选择
                publishTaskEtChooseLesson.setText("");
                knowledge_id = "";
                getScreenTestPaperList(subjectId);
                popupLayout.hide();
            }
        });
    }

    // 试卷选择弹窗
    private void initLessonPop(String aTitle) {
        //弹窗全部的View
        View popWindow = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        //弹窗View的init
        kyosukePopupLayout = PopupLayout.init(getContext(), popWindow);
        kyosukePopupLayout.setUseRadius(false);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(RecyclerView.VERTICAL);
        //弹窗标题
        TextView textTitle = (TextView) popWindow.findViewById(R.id.text_class_title);
        textTitle.setText(aTitle);
        //信息View
        RecyclerView recyclerView = (RecyclerView) popWindow.findViewById(R.id.recycler_work_classnote);
        recyclerView.setLayoutManager(layout);
        //取消
        TextView cancel = (TextView) popWindow.findViewById(R.id.text_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kyosukePopupLayout.hide();
            }
        });
        kyosukeDownMenuAdapter = new DropDownMenuAdapter(kyNameList);
        recyclerView.setAdapter(kyosukeDownMenuAdapter);

        kyosukeDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int index) {
                // index points into both kyNameList and kyMapList, which getScreenTestPaperList
                // rebuilds together.
                knowledge_id = StringUtil.getString(kyMapList.get(index).get("app_teach_assist_id"));
                publishTaskEtChooseLesson.setText(kyNameList.get(index));
                kyosukePopupLayout.hide();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tasks_publish_testpage_fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.tasks_publish_task_fragment_item;
    }

    @OnClick({R.id.publish_task_et_choose_subject, R.id.publish_task_ll_choose_task})
    public void onChooseTask() {
        popupLayout.show();
    }

    @OnClick({R.id.publish_task_et_choose_lesson, R.id.publish_task_ll_choose_lesson})
    public void onChooseLesson() {
        // Papers are listed per subject, so without a subjectId only a message is shown.
        if (subjectId.equals("")) {
            MsgUtil.showMsg(getContext(), "请先选择科目");
            return;
        }
        kyosukePopupLayout.show();
    }

    @OnClick(R.id.task_tv_start_time)
    public void onStartTime() {
        // setDateTime handles only group 1; index 0 fills the start time and index 1 the end time.
        setDateTime(1, 0);
    }

    @OnClick(R.id.task_tv_end_time)
    public void onEndTime() {
        setDateTime(1, 1);
    }


    @OnClick(R.id.publish_task_btn_add_task)
    public void onAddTask() {
        // An empty remark becomes 无备注说明, so content is never blank.
        String aRemark = editTaskContent.getText().length() == 0 ? "无备注说明" : editTaskContent.getText().toString();

        //判断是否选择时间
        if (StringUtil.getTrim(tvStartTime.getText()).equals("")) {
            MsgUtil.showMsg(getContext(), "请选择任务开始时间");
            return;
        }
        if (StringUtil.getTrim(tvEndTime.getText()).equals("")) {
            MsgUtil.showMsg(getContext(), "请选择任务结束时间");
            return;
        }

        //判断是否有选择科目或试卷
        if (publishTaskEtChooseSubject.getText().length() == 0) {
            MsgUtil.showMsg(getContext(), "请选择科目");
            return;
        }
        if (publishTaskEtChooseLesson.getText().length() == 0) {
            MsgUtil.showMsg(getContext(), "请选择试卷");
            return;
        }

        // A Hashtable rejects null keys and values, so every put below needs a non-null value.
        // title joins the subject and paper names with one space, so 数学 and 期中卷 give 数学 期中卷.
        Map map = new Hashtable();
        map.put("content", aRemark);
        map.put("start_time", tvStartTime.getText().toString());
        map.put("end_time", tvEndTime.getText().toString());
        map.put("class_id", Session.getClassesId());
        map.put("class_subject_id", subjectId);
        map.put("teach_assist_id", knowledge_id);
        // 添加科目和试卷的文字
        map.put("title", publishTaskEtChooseSubject.getText() + " " + publishTaskEtChooseLesson.getText());

        // The map goes straight into the adapter's list; the list is then redrawn and its height
        // recalculated for the new row count.
        adapter.getList().add(map);
        adapter.notifyDataSetChanged();
        setListViewHeightOnChildren();

        // Because clearText also empties subjectId, the next task needs a new subject choice
        // before the paper popup will open.
        clearText();
    }

    private void clearText() {
        // Resets the form fields and both ids; the popup lists keep their loaded entries.
        editTaskContent.setText("");
        tvStartTime.setText("");
        tvEndTime.setText("");
        publishTaskEtChooseSubject.setText("");
        publishTaskEtChooseLesson.setText("");
        subjectId = "";
        knowledge_id = "";
    }

    @OnClick(R.id.publish_task_btn_publish_task)
    public void onPublishTask() {
        // Nothing is sent while the task list is empty.
        if (adapter.getCount() == 0) {
            MsgUtil.showMsg(getContext(), "请添加任务");
            return;
        }

        NavigatorUtil.openActivity(getContext(), SelectClassActivity.class, new Callback() {
            @Override
            public void onCallback(Object data) {
                //选择的班级
                List<Map> classList = (List<Map>) data;
                // 提交之前把多余字段去掉
                List<Map> taskList = adapter.getList();
                // Removes subject_text and lession_text from every task before sending; maps built
                // by onAddTask contain neither key, so for them this has no effect.
                for (int i = 0; i < taskList.size(); i++) {
                    taskList.get(i).remove("subject_text");
                    taskList.get(i).remove("lession_text");
                }
                PadTaskApi.createWorkTask(getContext(), adapter.getList(), classList, new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        MsgUtil.showToastSuccess(getContext(), "发布成功");

                        // After a successful publish the task list is emptied and its height
                        // recalculated.
                        adapter.clear();
                        setListViewHeightOnChildren();
                    }
                });
            }
        });
    }

    // 获取筛选项-试卷列表
    public void getScreenTestPaperList(String subject_id) {
        // Replaces kyMapList with the response and rebuilds kyNameList from each item's name in
        // the same order, then refreshes the paper popup. The paper already shown is not reset
        // here.
        PadTaskApi.getScreenTestPaperList(getContext(), subject_id, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                kyMapList = (List<Map>) data;
                kyNameList.clear();
                for (Map map : kyMapList) {
                    kyNameList.add(StringUtil.getTrim(map.get("name")));
                }
                kyosukeDownMenuAdapter.notifyDataSetChanged();
            }
        });
    }

    //设置日期时间
    private void setDateTime(int group, int index) {
        // group and index are captured by the listener; the chosen date is shown as text produced
        // by DateUtil.getDateString.
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                switch (group) {

                    case 1://任务开始结束时间
                        if (index == 0) {
                            tvStartTime.setText(DateUtil.getDateString(date));
                        } else {
                            // An end time is refused until a start time exists, so tvEndTime keeps
                            // its previous text.
                            if (TextUtils.isEmpty(tvStartTime.getText())) {
                                MsgUtil.showMsg(getContext(), "请先选择开始时间");
                                return;
                            }
                            tvEndTime.setText(DateUtil.getDateString(date));
                        }

                        // After either field changes, the two texts are compared; a result of 1
                        // shows the message that the end may not be earlier than the start and
                        // clears the end time.
                        if (DateUtil.compare_date(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 1) {
                            MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                            tvEndTime.setText("");
                            return;
                        }

                        break;
                }
            }
        }).build();

        // The picker always opens at the current time, not at a value chosen earlier.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


}
