/*
 * Shows a teacher's list of tasks of one kind (作业, 试卷 or 听写) for the session's class, and lets
 * each row open a detail or report screen. On creation it fills the kind menu, asks the server for
 * the class's subjects, builds the time-range radio buttons and loads the first page of tasks. The
 * subject reply then sets the subject label and loads that subject's teaching-assistant
 * checkboxes. One drop-down menu and one adapter serve both the kind picker and the subject
 * picker, with clossesItem recording which one is open so a pick updates the right selection
 * index. A pick from the menu reloads the list at once, while time-range changes in the drawer
 * take effect only through its determine button.
 */
package com.jallevel.yijianapp.main.fragments;

import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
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
import com.jallevel.yijianapp.report.activities.ReportFormListenActivity;
import com.jallevel.yijianapp.report.activities.ReportFormPaperActivity;
import com.jallevel.yijianapp.work.activities.TeacherWorkChildListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The inherited list machinery gets the row layout from getItemLayoutId and binds each row through
 * setView.
 */
public class CorrectFragment extends ListFragment {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    @BindView(R.id.text_parent_subject)
    TextView textParentSubject;
    @BindView(R.id.text_parent_classes)
    TextView textParentClasses;
    @BindView(R.id.text_teacher_subject)
    TextView textTeacherSubject;
    @BindView(R.id.hsh_radio_group_subject)
    HSHRadioGroup hshRadioGroupSubject;
    @BindView(R.id.hshradiogroup_time)
    HSHRadioGroup hshRadioGroupTime;
    @BindView(R.id.hsh_radio_group_grade)
    HSHRadioGroup hshRadioGroupGrade;
    @BindView(R.id.correct_fragment_starttime)
    TextView correctStartTime;
    @BindView(R.id.correct_fragment_endtime)
    TextView correctEndTime;
    @BindView(R.id.correct_drawer)
    DrawerLayout correctDrawer;

    /**
     * Rows of the last task reply, read by every row binding and every click. A reload replaces
     * the whole list.
     */
    List<Map> classesList = new ArrayList<>();
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    List<String> gradeNameList = new ArrayList<>();
    /**
     * Backing list handed to dropDownMenuAdapter. It is refilled in place with either the kind
     * names or the subject names before the menu opens, and is never reassigned.
     */
    List<String> popList = new ArrayList<>();
    /**
     * Position of the chosen kind in classNameList: 0 is 作业, 1 is 试卷 and 2 is 听写. It is also sent
     * to the server as the last getWorkPage argument.
     */
    int subjectIsCheck = 0;
    /**
     * Position of the chosen subject in gradeNameList, which shares its order with gradeMaplist.
     */
    int gardleCheck = 0;
    /**
     * Stays empty until a subject is picked from the menu, so the first loads send no subject id
     * even though the first subject is shown.
     */
    String classSubjectId = "";
    /**
     * 0 while the menu shows kinds and 1 while it shows subjects; the adapter's click handler
     * branches on it.
     */
    int clossesItem = 0;
    List<Map> gradeMaplist = new ArrayList<>();
    List<String> kyNameList = new ArrayList<>();
    List<Map> kyMapList = new ArrayList<>();
    /**
     * Order must match the checked-id switch in initRadioButton, since each button's id is its
     * index here.
     */
    String[] arrTime = {"全部", "当天", "一周内", "一月内"};
    String[] gradleName = {"教辅1", "教辅2", "教辅3"};
    DropDownMenuAdapter dropDownMenuAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.main_correct_fragment;
    }

    /**
     * Order matters: initData builds the drop-down adapter that the menu clicks need. The subject
     * request it starts replies asynchronously, so LoadData's first request may go out before any
     * subject is known.
     */
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup root) {
        super.createContentView(inflater, root);
        initData();
        initRadioButton();
        LoadData();
    }

    /**
     * Always asks for page 1 with 100 rows, so only the first 100 tasks are ever listed. The drawer's
     * time range is sent; the teaching-assistant filter stays unset.
     */
    private void LoadData() {
        AiCorrectApi.getWorkPage(getContext(), 1, 100, Session.getClassesId(),
                classSubjectId, "", StringUtil.getTrim(correctStartTime.getText()), StringUtil.getTrim(correctEndTime.getText()), subjectIsCheck, new OnActionListener() {

                    @Override
                    public void onSuccess(String message, Object data) {
                        // The reply is a map whose "result" entry holds the row maps. It replaces
                        // classesList before the inherited list is told to redraw.
                        classesList = (List<Map>) (((Map) data).get("result"));
                        onPostCallback(classesList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Hides the subject label and its group, then fills the time group with one button per arrTime
     * entry.
     */
    private void initRadioButton() {
        textTeacherSubject.setVisibility(View.GONE);
        hshRadioGroupSubject.setVisibility(View.GONE);
        createRadioButton(Arrays.asList(arrTime), hshRadioGroupTime);
        hshRadioGroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids equal positions in arrTime, so the checked id picks the range: 0
                // clears both ends, 1 starts today, 2 goes back 7 days and 3 goes back 30 days,
                // each ending at the current time. Only the text views change; the list reloads
                // when the drawer's determine button is pressed.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        correctStartTime.setText("");
                        correctEndTime.setText("");
                        break;
                    case 1://当天
                        correctStartTime.setText(DateUtil.getNowDateString());
                        correctEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        correctStartTime.setText(DateUtil.getOldDate(-7));
                        correctEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 3://一月内
                        correctStartTime.setText(DateUtil.getOldDate(-30));
                        correctEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                }
            }
        });
    }


    /**
     * Seeds the three task kinds and sets up the drop-down, then asks for the class's subjects.
     */
    private void initData() {
        classNameList.add("作业");
        classNameList.add("试卷");
        classNameList.add("听写");
        createPop();
        AiCorrectApi.getScreenSubjectList(getContext(), Session.getClassesId(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                gradeMaplist = (List<Map>) data;
                // The first subject is shown by default and its teaching assistants are loaded. An
                // empty reply makes get(0) throw IndexOutOfBoundsException.
                textParentClasses.setText(StringUtil.getTrim(gradeMaplist.get(0).get("subject")));
                // gradeNameList is appended to, not cleared, and keeps gradeMaplist's order, so a
                // menu position indexes both lists.
                for (Map map : gradeMaplist) {
                    gradeNameList.add(StringUtil.getTrim(map.get("subject")));
                }
                getScreenTeachAssistList(StringUtil.getTrim(gradeMaplist.get(0).get("app_class_subject_id")));
            }
        });
    }

    /**
     * Replaces the teaching-assistant names and rebuilds the checkbox group from scratch. Checkbox
     * ids run from 0 to n-1 in kyMapList order.
     */
    public void getScreenTeachAssistList(String classSubject) {
        PadTaskApi.getScreenTeachAssistList(getContext(), classSubject, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                kyMapList = (List<Map>) data;
                kyNameList.clear();
                for (Map map : kyMapList) {
                    kyNameList.add(StringUtil.getTrim(map.get("name")));
                }
                hshRadioGroupGrade.removeAllViews();
                createCheckBox(kyNameList, hshRadioGroupGrade, 0);
            }
        });
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_mian_fragment_item;
    }

    @Override
    protected void setView(final int position, View contentView) {
        // Missing keys bind as empty text, so every field and listener of the row is rebound; any
        // other failure is swallowed instead of crashing the list.
        try {
            HSHTextView text_create_time = (HSHTextView) contentView.findViewById(R.id.text_create_time);
            TextView text_situation = (TextView) contentView.findViewById(R.id.text_class_situation);
            HSHTextView text_student_num = (HSHTextView) contentView.findViewById(R.id.text_class_student_num);
            // Shows complete_num over total_num; for example, 12 and 30 give "作业人数：12/30".
            text_student_num.setText("作业人数：" + StringUtil.getString(classesList.get(position).get("complete_num")) + "/" + StringUtil.getTrim(classesList.get(position).get("total_num")));
            text_situation.setVisibility(View.VISIBLE);
            // The rows are of the kind picked in the drop-down (作业/试卷/听写).
            ((TextView) contentView.findViewById(R.id.text_calss_subject)).setText(textParentSubject.getText());
            // Keeps only the text before the first space, so a create_date of "D T" shows as "D".
            // A value with no space is shown whole.
            text_create_time.setText(StringUtil.getTrim(classesList.get(position).get("create_date")).split(" ")[0]);


            Button btn_classes_detail = (Button) contentView.findViewById(R.id.btn_classes_detail);
            // Click listeners read classesList when clicked, not when bound, so after a reload
            // they use the new list's row at the same position. They run outside setView's try, so
            // their exceptions are not swallowed.
            btn_classes_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new Hashtable();
                    // Kinds 0 and 1 open the child list with the trimmed id, title and type, and
                    // kind 2 opens the listen report with the raw task id. Any other type does
                    // nothing.
                    switch (StringUtil.getString(classesList.get(position).get("task_type"))) {
                        case "0":
                        case "1":
                            map.put("task_id", StringUtil.getTrim(classesList.get(position).get("app_task_id")));
                            map.put("classesName", StringUtil.getTrim(classesList.get(position).get("title")));
                            map.put("task_type", StringUtil.getTrim(classesList.get(position).get("task_type")));
                            NavigatorUtil.openActivity(getContext(), TeacherWorkChildListActivity.class, map);
                            break;
                        case "2":
                            NavigatorUtil.openActivity(getContext(), ReportFormListenActivity.class, classesList.get(position).get("app_task_id"));
                            break;
                    }
                }
            });


            // "0" and "1" open the paper report (as TeacherWorkAdapter does) and "2" the listen report.
            // The map keys differ from the detail button's keys, and the values are passed
            // untrimmed.
            text_situation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new Hashtable();
                    switch (StringUtil.getString(classesList.get(position).get("task_type"))) {
                        case "0":
                        case "1":
                            map.put("app_task_id", classesList.get(position).get("app_task_id"));
                            map.put("task_type", classesList.get(position).get("task_type"));
                            map.put("title", classesList.get(position).get("title"));
                            NavigatorUtil.openActivity(getContext(), ReportFormPaperActivity.class, map);
                            break;
                        case "2":
                            NavigatorUtil.openActivity(getContext(), ReportFormListenActivity.class, classesList.get(position).get("app_task_id"));
                            break;
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 弹出选择时间
     */
    private void setDateTime(final int order) {
        // Picking a date fills the start text (order 0) or the end text (order 1). The end can be
        // set only once a start exists.
        new TimePickerBuilder(getContext(),
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        if (order == 0)
                            correctStartTime.setText(DateUtil.getDateString(date));
                        else if (order == 1) {
                            if (TextUtils.isEmpty(correctStartTime.getText())) {
                                MsgUtil.showMsg(getContext(), "请先选择开始时间");
                                return;
                            }
                            correctEndTime.setText(DateUtil.getDateString(date));
                        }

                        // A result of 1 is treated as start after end, and the end is then cleared
                        // even when it was the start that just changed; for example, choosing a
                        // start later than the current end wipes the end.
                        if (DateUtil.compare_date(correctStartTime.getText().toString(),
                                correctEndTime.getText().toString()) == 1) {
                            MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                            correctEndTime.setText("");
                            return;
                        }
                    }
                }
        ).build().show();
    }

    /**
     * Both date fields share this handler and are told apart by view id.
     */
    @OnClick(value = {R.id.correct_fragment_starttime, R.id.correct_fragment_endtime})
    public void onTimeChoose(TextView text) {
        switch (text.getId()) {
            case R.id.correct_fragment_starttime:
                setDateTime(0);
                break;
            case R.id.correct_fragment_endtime:
                setDateTime(1);
                break;
        }
    }


    @OnClick(value = {R.id.correct_fragment_btn_cancel, R.id.correct_fragment_btn_determine})
    public void onDrawBtnClick(View button) {
        // Both buttons close the drawer; determine also reloads with the drawer's filters.
        switch (button.getId()) {
            case R.id.correct_fragment_btn_cancel:
                correctDrawer.closeDrawer(GravityCompat.END);
                break;
            case R.id.correct_fragment_btn_determine:
                correctDrawer.closeDrawer(GravityCompat.END);
                LoadData();
                break;
        }
    }

    /**
     * Loads the kind names into the shared menu list and marks the current kind before opening.
     * Tapping while the menu is open just closes it.
     */
    @OnClick(R.id.text_parent_subject)
    public void onParentSubject() {//家长科目
        if (!dropDownMenu.isOpen()) {
            clossesItem = 0;
            popList.clear();
            popList.addAll(classNameList);
            dropDownMenuAdapter.ischeck = subjectIsCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    /**
     * Works like onParentSubject but for subjects. Until the subject reply arrives, gradeNameList
     * is empty, so the menu opens with no entries.
     */
    @OnClick(R.id.text_parent_classes)
    public void onGradleClick() {
        if (!dropDownMenu.isOpen()) {
            clossesItem = 1;
            popList.clear();
            popList.addAll(gradeNameList);
            dropDownMenuAdapter.ischeck = gardleCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    @OnClick(R.id.text_parent_filter)
    public void onReviewFilterClick() {
        correctDrawer.openDrawer(GravityCompat.END);
    }

    /**
     * 创建下拉框
     */
    private void createPop() {
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean openclose) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(linearLayoutManager);
        // The adapter is given popList itself, which is why the open handlers clear and refill it
        // instead of assigning a new list.
        dropDownMenuAdapter = new DropDownMenuAdapter(popList);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int item) {
                if (clossesItem == 0) {
                    textParentSubject.setText(popList.get(item));
                    subjectIsCheck = item;
                } else if (clossesItem == 1) {
                    textParentClasses.setText(popList.get(item));
                    gardleCheck = item;
                    // This works because gradeNameList, and so popList, was built in gradeMaplist
                    // order; for example, picking the second subject reads gradeMaplist.get(1).
                    classSubjectId = StringUtil.getTrim(gradeMaplist.get(gardleCheck).get("app_class_subject_id"));
                    getScreenTeachAssistList(classSubjectId);
                }
                dropDownMenu.close();
                // Every pick closes the menu and reloads the tasks with the new selection.
                LoadData();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    /**
     * 创建单选按钮
     */
    private void createRadioButton(List<String> arrayList, HSHRadioGroup workClassNoteGroup) {
        // Each button is 99×30 dp with a 10 dp left margin and a 25 dp top margin. Its id is its
        // index, which the time listener relies on.
        for (int i = 0; i < arrayList.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    getIntValue(99), getIntValue(30));
            params.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(arrayList.get(i));
            radioButton.setId(i);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable removes the radio circle, so only the background and the
            // text color mark the checked state.
            radioButton.setButtonDrawable(new StateListDrawable());
            workClassNoteGroup.addView(radioButton, params);
        }
    }


    /**
     * 创建多选框
     */
    private void createCheckBox(List<String> arrayList, HSHRadioGroup workClassNoteGroup, int RadioButtonId) {
        // Built the same way as createRadioButton, with ids from 0 to n-1 matching kyMapList
        // positions.
        for (int i = 0; i < arrayList.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    getIntValue(99), getIntValue(30));
            params.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            checkBox.setText(arrayList.get(i));
            checkBox.setId(i);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            checkBox.setButtonDrawable(new StateListDrawable());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
            workClassNoteGroup.addView(checkBox, params);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px(像素)
     */
    private int getIntValue(int dp) {
        // Scales dp by screen density and truncates; for example, 99 dp at density 1.5 gives
        // 148.5, returned as 148.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return (int) px;
    }
}
