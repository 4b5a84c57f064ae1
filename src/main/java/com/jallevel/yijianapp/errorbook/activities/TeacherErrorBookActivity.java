/*
 * Shows a teacher's error-book student list for one class subject, with a drop-down to switch
 * subject and an end-side drawer for filtering by teaching-assist material and time range.
 * initView loads the class subjects and picks the first one, then requests both the student list
 * and the assist list; choosing another subject in the drop-down repeats that sequence. Shared
 * state ties the parts together: appClassSubjectId holds the current subject, teachAssistList
 * collects the ids of checked assist boxes, and the two time labels hold the range that the
 * drawer's confirm button sends with the list request. Tapping a row opens
 * StudentErrorBookActivity for that student.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.jallevel.yijianapp.api.ErrorBookApi;
import com.jallevel.yijianapp.api.PadTaskApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TeacherErrorBookActivity extends ListActivity {

    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.text_teacher_subject)
    TextView textTeacherSubject;
    @BindView(R.id.text_subject)
    TextView textsubject;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    @BindView(R.id.hsh_radio_group_subject)
    HSHRadioGroup hshRadioGroupSubject;
    @BindView(R.id.hsh_radio_group_grade)
    HSHRadioGroup hshRadioGroupGrade;
    @BindView(R.id.hshradiogroup_time)
    HSHRadioGroup hshRadioGroupTime;
    @BindView(R.id.draw_error)
    DrawerLayout drawError;
    @BindView(R.id.correct_fragment_starttime)
    TextView correctStartTime;
    @BindView(R.id.correct_fragment_endtime)
    TextView correctEndTime;



    /**
     * Built over classNameList in createClassNamePop, so names later appended to that list appear
     * after notifyDataSetChanged.
     */
    DropDownMenuAdapter dropDownMenuAdapter;
    List<String> classNameList = new ArrayList<>();
    /**
     * Raw subject records from the server, in the same order as classNameList. A drop-down
     * position therefore selects the record whose app_class_subject_id becomes the current
     * subject.
     */
    List<Map> classMaplist = new ArrayList<>();
    List<String> kyNameList = new ArrayList<>();
    /**
     * The current class subject id. It is set from the first record on load and from the chosen
     * record on each switch, and it is sent with every student-list request.
     */
    String appClassSubjectId = "";
    String appTeachAssistId = "";
    /**
     * Assist records in the order their checkboxes were created, so a checkbox's index is also its
     * index into this list.
     */
    List<Map> kyMapList = new ArrayList<>();
    /**
     * Labels for the time-range buttons. Each button's id is its index here, and initRadioButton's
     * listener switches on that id.
     */
    String[] arrTime = { "全部", "当天", "一周内", "一月内"};
    /**
     * Handed to the adapter once in initView and afterwards only cleared and refilled, never
     * reassigned, so the adapter always reads this same list.
     */
    List<Map> dataList = new ArrayList<>();
    /**
     * The assist ids of the currently checked boxes, sent with each student-list request. The list
     * is cleared whenever the assist boxes are rebuilt.
     */
    List<String> teachAssistList=new ArrayList<>();


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout must be set before super and ButterKnife.bind, because binding looks up the
        // @BindView ids in the inflated view tree, and initView then uses those fields.
        setContentView(R.layout.work_errorbook_teacher_activity);
        super.createContentView(savedInstanceState);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        textTeacherSubject.setVisibility(View.GONE);
        hshRadioGroupSubject.setVisibility(View.GONE);
        // The drop-down adapter is created next, before the subject request is sent, so it exists
        // when the request's callback calls notifyDataSetChanged.
        adapter.setList(dataList);


        //初始化所有监听
        createClassNamePop();
        initRadioButton();


        //获取所有班级
        AiCorrectApi.getScreenSubjectList(getContext(), Session.getClassesId(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object obj) {
                // Replaces classMaplist with the response and appends each subject name to
                // classNameList in the same order. With no subjects the callback returns early,
                // leaving the title, the student list and the assist boxes untouched.
                classMaplist = (List<Map>) obj;
                for (Map map : classMaplist) {
                    classNameList.add(StringUtil.getTrim(map.get("subject")));
                }
                if (classNameList.isEmpty()) {
                    return;
                }
                textsubject.setText(classNameList.get(0));
                dropDownMenuAdapter.notifyDataSetChanged();
                // Makes the first subject current, then requests its students with empty start and
                // end times and builds its assist boxes.
                appClassSubjectId = StringUtil.getTrim(classMaplist.get(0).get("app_class_subject_id"));
                getErrorQuestionUserList(appClassSubjectId,"","");
                initAssistRadioButton();
            }
        });
    }

    //获取errorbook学生
    private void getErrorQuestionUserList(String appClassSubjectId,String startTime,String endTime) {
        ErrorBookApi.getErrorQuestionUserList(getContext(), appClassSubjectId, teachAssistList,startTime,endTime, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object obj) {

                dataList.clear();
                dataList.addAll((List<Map>) obj);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initAssistRadioButton() {
        //重置学习参照状态
        appTeachAssistId = "";
        // Clears the assist selection and the old boxes before rebuilding, so ids from the
        // previous subject's boxes are not sent with the next request.
        teachAssistList.clear();
        hshRadioGroupGrade.removeAllViews();
        PadTaskApi.getScreenTeachAssistList(getContext(), appClassSubjectId, new OnActionListener() {

            @Override
            public void onSuccess(String message, Object obj) {
                kyMapList = (List<Map>) obj;
                kyNameList.clear();
                for (Map map : kyMapList) {
                    kyNameList.add(StringUtil.getTrim(map.get("name")));
                }

                // Each box's id and captured index equal its position in kyNameList, and that
                // position matches kyMapList.
                createCheckBox(kyNameList, hshRadioGroupGrade);

            }
        });

        // Reads kyMapList at the checked id, which is the index the box was created with.
        hshRadioGroupGrade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                appTeachAssistId = StringUtil.getString(kyMapList.get(checkedId).get("app_teach_assist_id"));

            }
        });

    }

    private void initRadioButton() {

        createRadioButton(Arrays.asList(arrTime), hshRadioGroupTime);
        hshRadioGroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids equal their index in arrTime. Case 0 clears both labels. Cases 1 to 3
                // set the start to today's date string, getOldDate(-7) or getOldDate(-30), and set
                // the end to the current time. For example, the third button (id 2) takes its
                // start from getOldDate(-7). The labels are only sent when the drawer's confirm
                // button is pressed.
                switch (group.getCheckedRadioButtonId()) {

                    case 0:
                        correctStartTime.setText("");
                        correctEndTime.setText("");
                        break;
                    case 1:
                        correctStartTime.setText(DateUtil.getNowDateString());
                        correctEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        correctStartTime.setText(DateUtil.getOldDate(-7));
                        correctEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 3:

                        correctStartTime.setText(DateUtil.getOldDate(-30));
                        correctEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void createClassNamePop() {
        // Swaps the subject label's arrow icon and text color as the drop-down opens or closes.
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isOpen) {
                if (isOpen) {
                    //弹出
                    Drawable drawable_check = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable_check, R.color.work_check_text);
                } else {
                    //关闭
                    Drawable drawable_normal = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable_normal, R.color.work_textblack);

                }
            }
        });
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(linearlayoutmanager);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // The position indexes both classNameList and classMaplist, which are filled in
                // the same order.
                textsubject.setText(classNameList.get(position));
                appClassSubjectId = StringUtil.getTrim(classMaplist.get(position).get("app_class_subject_id"));
                // initAssistRadioButton clears teachAssistList synchronously, so the request just
                // below carries no assist ids from the previous subject.
                initAssistRadioButton();
                appTeachAssistId = "";

                getErrorQuestionUserList(appClassSubjectId,"","");
                dropDownMenu.close();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    /**
     * 改变填充色
     *
     * @param drawable 图片资源
     * @param colorId  颜色变化
     */
    private void changeTextColor(Drawable drawable, int colorId) {
        // setCompoundDrawables draws using the drawable's own bounds, and a drawable with empty
        // bounds draws nothing, so the bounds are first set to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textsubject.setTextColor(getResources().getColor(colorId));
        textsubject.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Passes the tapped row's app_user_id, and the current subject id under the key
        // app_class_id, to StudentErrorBookActivity.
        Map map = new Hashtable();
        map.put("app_user_id", dataList.get(position).get("app_user_id"));
        map.put("app_class_id", appClassSubjectId);
        NavigatorUtil.openActivity(getContext(), StudentErrorBookActivity.class, map);

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_errorbook_teacher_item;
    }


    @Override
    protected String getActivityStringTitle() {
        return "智慧错题本";
    }

    @Override
    protected void setView(View view, Map map) {

        HSHTextView hshTextView_time= view.findViewById(R.id.text_class_grade);
        // Shows a fallback label when the trimmed date value is empty, and otherwise appends the
        // date after the prefix.
        if (StringUtil.getTrim(map.get("recent_revise_date ")).equals("")) {
            hshTextView_time.setText("最新订正时间:无");
        } else {

            hshTextView_time.setText("最新订正时间:" + StringUtil.getTrim(map.get("recent_revise_date ")));
        }


    }

    @OnClick({R.id.correct_fragment_endtime, R.id.correct_fragment_starttime})
    public void onTimeChoose(TextView textView) {
        // Both time labels are routed here. The label's id decides which one the picker fills:
        // type 0 is the start and type 1 is the end.
        switch (textView.getId()) {
            case R.id.correct_fragment_starttime:
                setDateTime(0);
                break;
            case R.id.correct_fragment_endtime:
                setDateTime(1);
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.correct_fragment_btn_determine, R.id.correct_fragment_btn_cancel})
    public void onDrawBtnClick(View view){
        switch (view.getId()) {
            case R.id.correct_fragment_btn_determine:
                // Applies the drawer's filter, sending the current subject, the checked assist ids
                // in teachAssistList and the texts of both time labels.
                getErrorQuestionUserList(appClassSubjectId,getText(correctStartTime),getText(correctEndTime));
                drawError.closeDrawer(Gravity.END);
                break;
            case R.id.correct_fragment_btn_cancel:
                drawError.closeDrawer(Gravity.END);

                break;
            default:
                break;
        }
    }

    @OnClick(R.id.text_filter)
    public void onDrawClick(){
        drawError.openDrawer(Gravity.END);
    }

    @OnClick({2131231581})
    public void onDropDownMenu() {
        // Each click toggles the drop-down between open and closed.
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }




    private void createRadioButton(List<String> data, HSHRadioGroup group) {
        for (int i = 0; i < data.size(); i++) {
            // Each button is 99 by 30 dp, converted to pixels by getIntValue, with a 10 dp left
            // margin and a 25 dp top margin.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));

            //设置四个参数分别为：左，上，右，下的距离
            layoutParams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radioButton = new RadioButton(getContext());

            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(data.get(i));

            // The id equals the index into data, which the time group's listener relies on.
            radioButton.setId(i);

            radioButton.setGravity(Gravity.CENTER);

            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));

            // An empty StateListDrawable replaces the default radio indicator, so the button's
            // state shows only through its background and text color.
            radioButton.setButtonDrawable(new StateListDrawable());
            group.addView(radioButton, layoutParams);


        }

    }


    private void createCheckBox(List<String> data, HSHRadioGroup group) {
        for (int i = 0; i < data.size(); i++) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, getIntValue(30));

            //设置四个参数分别为：左，上，右，下的距离
            layoutParams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            CheckBox checkBox = new CheckBox(getContext());

            checkBox.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            checkBox.setText(data.get(i));
            checkBox.setPadding(getIntValue(5), 0, getIntValue(5), 0);

            checkBox.setId(i);

            checkBox.setGravity(Gravity.CENTER);

            checkBox.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));

            checkBox.setButtonDrawable(new StateListDrawable());

            // A final copy of i for the listener, so each box refers to its own kyMapList entry.
            final int finalI = i;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // Checking a box adds its assist id, and unchecking removes the first
                        // equal entry from teachAssistList.
                        teachAssistList.add(StringUtil.getString(kyMapList.get(finalI).get("app_teach_assist_id")));
                    }else {
                        teachAssistList.remove(StringUtil.getString(kyMapList.get(finalI).get("app_teach_assist_id")));
                    }
                }
            });
            group.addView(checkBox, layoutParams);

        }


    }

    /**
     * Opens a date picker whose selection goes into the start or end label depending on type.
     */
    private void setDateTime(final int type) {
        //处理各种开始时间
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                if (type == 0) {

                    //开始时间
                    correctStartTime.setText(DateUtil.getDateString(date));


                } else if (type == 1) {
                    // An end date picked before any start date is refused with a message and
                    // nothing is set.
                    if (TextUtils.isEmpty(correctStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    correctEndTime.setText(DateUtil.getDateString(date));

                    //结束时间
                }
                // Runs after either label is set. When compare_date returns 1 for the start and
                // end texts, the end label is cleared and a message is shown.
                if (DateUtil.compare_date(correctStartTime.getText().toString(), correctEndTime.getText().toString()) == 1) {

                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    correctEndTime.setText("");
                    return;

                }
            }
        }).build();
        pvTime.show();
    }

    private int getIntValue(int px) {
        // Converts dp to pixels using the screen density and truncates the result. For example, 30
        // at density 2.0 gives 60, and at density 1.5 gives 45.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
    }


}
