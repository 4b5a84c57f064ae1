/*
 * Shows a homework report in a web view, with controls that change by the user type read from
 * Session in createContentView. createContentView shows either the teacher header or the parent
 * header, then initView builds the drop-down adapter and the time-range radio buttons.
 * onLoadingData refills the shared classNameList and classIdList that the adapter displays. On the
 * first load only, it calls LoadUrl with today's date for both bounds. After that, the subject
 * drop-down, the filter drawer's confirm button and the two date fields supply subjectId and the
 * date texts that LoadUrl puts into the report address. The bottom button sends teachers and
 * parents to different screens.
 */
package com.jallevel.yijianapp.main.fragments;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.WebFragment;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.mine.activities.VipListActivity;
import com.jallevel.yijianapp.work.activities.HomeRebackActivity;
import com.jallevel.yijianapp.work.activities.HomeWorkDetailActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Desc:   作业管理 页面
 */

public class AnalyzeFragment extends WebFragment {

    /**
     * Filled by AnalyzeFragment_ViewBinding from the layout's view IDs; every one of these is null
     * again after unbind.
     */
    @BindView(R.id.webview)
    WebView mwebview;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    @BindView(R.id.hshradiogroup_time)
    HSHRadioGroup raDiogroupTime;
    @BindView(R.id.analyze_fragment_starttime)
    TextView analyeeFragmentStartTime;
    @BindView(R.id.analyze_fragment_endtime)
    TextView analyzeFragmentEndTime;
    @BindView(R.id.draw_error)
    DrawerLayout drawError;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.text_teacher_filter)
    TextView textTeacherFilter;
    @BindView(R.id.text_teacher_class)
    TextView textTeacherClass;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right_text)
    TextView txtRightText;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.view_teacher_top)
    LinearLayout viewTeacherTop;
    @BindView(R.id.view_parent_top)
    LinearLayout viewParentTop;
    @BindView(R.id.text_parent_subject)
    TextView textParentSubject;
    @BindView(R.id.text_parent_filter)
    TextView textParentFilter;
    @BindView(R.id.home_manager_btn)
    Button btnHomeManager;

    /**
     * Holds the same classNameList object, so clearing and refilling that list and then calling
     * notifyDataSetChanged refreshes the menu without building a new adapter.
     */
    DropDownMenuAdapter dropDownMenuAdapter;

    /**
     * Position of the chosen subject in the drop-down; the drawer's confirm button sends it as
     * subject_type. The default of 0 matches the first load.
     */
    private int subjectId = 0;

    /**
     * Set by LoadUrl; once true, onLoadingData still refills the lists but no longer resets the
     * selection or reloads the page.
     */
    boolean initialize;

    /**
     * Overwritten from Session in createContentView; every role branch in this class compares
     * against this value.
     */
    private int type = 1;//用户类型  0 家长  1 学生  2 教师

    /**
     * Radio button labels; each label's index becomes its button's view ID, and the checked-change
     * listener in initView switches on that ID.
     */
    String[] arrTime = {"今日", "一周内", "1月内"};

    /**
     * Parallel lists: the ID at position i in classIdList belongs to the name at position i in
     * classNameList. Only teachers fill classIdList; for other users it stays empty and the names
     * are subjects.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();

    /**
     * Class ID picked in the drop-down; the empty string means no class is chosen, and onBtnClick
     * refuses to continue for teachers in that case.
     */
    String classesId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.main_analyze_fragment;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        txtTitle.setText("作业管理");
        imgBack.setVisibility(View.GONE);
        // Parents (0) and students (1) get the subject header, while teachers (2) get the class
        // header and the filter text; any other value leaves the layout defaults.
        type = Session.getUserType();
        if (type == 0) {
            txtRightText.setVisibility(View.GONE);
            textTeacherFilter.setVisibility(View.GONE);
            viewTeacherTop.setVisibility(View.GONE);
            viewParentTop.setVisibility(View.VISIBLE);
            btnHomeManager.setText("查看小孩作业过程");
        } else if (type == 1) {
            txtRightText.setVisibility(View.GONE);
            textTeacherFilter.setVisibility(View.GONE);
            viewTeacherTop.setVisibility(View.GONE);
            viewParentTop.setVisibility(View.VISIBLE);
            btnHomeManager.setVisibility(View.GONE);
            btnHomeManager.setText("查看作业过程");
        } else if (type == 2) {
            txtRightText.setVisibility(View.GONE);
            textTeacherFilter.setVisibility(View.VISIBLE);
            viewTeacherTop.setVisibility(View.VISIBLE);
            viewParentTop.setVisibility(View.GONE);
        }
        // initView creates dropDownMenuAdapter, which onLoadingData dereferences, so it has to
        // have run before data loads.
        initView();
        initTitle();
    }

    /**
     * Teachers get a fixed class-report page and the arguments are ignored. Everyone else gets a
     * child report whose query string is built from the Session child ID, subject index i and the
     * two date strings, appended without encoding. For example, i=2 yields subject_type=2, and
     * empty date texts give empty start_time and end_time values.
     */
    private void LoadUrl(int i, String startTime, String endTime) {
        initialize = true;
        if (type == 2) {
            String s = "http://pad.homework.example/page/report/classReport.jsp";//教师班级报告url
            mwebview.loadUrl(s);

        } else {
            String s = "http://pad.homework.example/h5/page/report/childWorkReport.jsp?user_id=" + Session.getChildId() + "&subject_type=" + i + "&start_time=" + startTime + "&end_time=" + endTime;
            mwebview.loadUrl(s);
        }
    }

    /**
     * Makes the title bar visible and hides the right-hand text again, whatever role
     * createContentView handled.
     */
    private void initTitle() {
        rl_title.setVisibility(View.VISIBLE);
        txtRightText.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingData() {
        // Both lists are cleared first so repeated loads do not stack duplicate entries.
        classNameList.clear();
        classIdList.clear();
        if (type == 2) {
            classNameList.add(Session.getClassesName());
            classIdList.add(Session.getClassesId());
        } else {
            // The subject names come from the asset list under "task.subject_type". A name's
            // position in this list is the subject_type value that LoadUrl later sends.
            classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));
        }

        dropDownMenuAdapter.notifyDataSetChanged();
        // First load only: preselect entry 0 and show its name, which happens only for teachers
        // because only they have IDs. Then load subject 0 with today's date as both start and end.
        if (!initialize) {
            if (classIdList.size() > 0) {
                dropDownMenuAdapter.ischeck = 0;
                classesId = classIdList.get(0);
                textTeacherClass.setText(classNameList.get(0));
            }
            LoadUrl(0, DateUtil.getNowDateString(), DateUtil.getNowDateString());
        }
    }

    /**
     * Both date fields share this handler; the clicked view's ID decides whether the picker fills
     * the start (0) or the end (1).
     */
    @OnClick({R.id.analyze_fragment_starttime, R.id.analyze_fragment_endtime})
    public void onTimeChoose(TextView textView) {
        switch (textView.getId()) {
            case R.id.analyze_fragment_starttime:
                setDateTime(0);
                break;
            case R.id.analyze_fragment_endtime:
                setDateTime(1);
                break;
            default:
                break;
        }
    }

    /**
     * An order of 0 sets the start and an order of 1 sets the end. The end can only be set after a
     * start exists. After either choice, a compare_date result of 1 clears the end and shows the
     * message that the end may not be earlier than the start.
     */
    private void setDateTime(int order) {
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (order == 0) {
                    analyeeFragmentStartTime.setText(DateUtil.getDateString(date));
                } else if (order == 1) {
                    if (TextUtils.isEmpty(analyeeFragmentStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    analyzeFragmentEndTime.setText(DateUtil.getDateString(date));
                }
                if (DateUtil.compare_date(analyeeFragmentStartTime.getText().toString(), analyzeFragmentEndTime.getText().toString()) == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    analyzeFragmentEndTime.setText("");
                    return;
                }
            }
        }).build().show();
    }


    /**
     * Toggles the class drop-down; the open-change listener in createClassNamePop updates the
     * header's arrow and colour to match.
     */
    @OnClick(R.id.view_teacher_top)
    public void onTeacherDropDownMenu() {
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    /**
     * Closes the drop-down when the fragment stops, so it is not still open when the user comes
     * back.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dropDownMenu.isOpen()) {
            dropDownMenu.close();
        }
    }

    @OnClick(R.id.text_teacher_filter)
    public void onTeacherFilter() {
        drawError.openDrawer(Gravity.END);
    }

    @OnClick(R.id.text_parent_filter)
    public void onParentFilter() {
        drawError.openDrawer(Gravity.END);
    }

    @OnClick(R.id.text_parent_subject)
    public void onParentSubject() {
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    /**
     * Cancel only closes the drawer. Confirm reloads the report with the current subjectId and the
     * texts of the two date fields, and then closes the drawer.
     */
    @OnClick({R.id.analyze_fragment_btn_determine, R.id.analyze_fragment_btn_cancel})
    public void onDrawBtnClick(View view) {
        switch (view.getId()) {
            case R.id.analyze_fragment_btn_cancel:
                drawError.closeDrawer(Gravity.END);
                break;
            case R.id.analyze_fragment_btn_determine:
                LoadUrl(subjectId, analyeeFragmentStartTime.getText().toString(), analyzeFragmentEndTime.getText().toString());
                drawError.closeDrawer(Gravity.END);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.home_manager_btn)
    public void onBtnClick() {
        // Teachers must have chosen a class; its ID and the displayed class name are passed to the
        // detail screen.
        if (type == 2) {
            if (classesId.equals("")) {
                MsgUtil.showMsg(getContext(), "未选择班级");
                return;
            }
            Map params = new Hashtable<>();
            params.put("classesId", classesId);
            params.put("classesName", textTeacherClass.getText());
            NavigatorUtil.openActivity(getContext(), HomeWorkDetailActivity.class, params);
        } else if (type == 0) {
            if (Session.get(Session.CURRENT_CHILD) == null) {
                MsgUtil.showMsg(getContext(), "请先添加小孩！");
                return;
            }
            String gc_vip_status = StringUtil.getTrim(Session.get("gc_vip_status"));
            if (gc_vip_status.equals("1")) {
                NavigatorUtil.openActivity(getContext(), HomeRebackActivity.class);
            } else {
                NavigatorUtil.openActivity(getContext(), VipListActivity.class);
                MsgUtil.showMsg(getContext(), "该功能仅对伴学会员开放");
            }
        }
    }

    /**
     * Builds the drop-down first, then adds one radio button per arrTime label, and then listens
     * for time-range changes.
     */
    private void initView() {
        createClassNamePop();
        createRadioButton(Arrays.asList(arrTime), raDiogroupTime);
        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button IDs equal their arrTime indexes. Case 0 sets today for both fields.
                // Cases 1 and 2 set the start to getOldDate(-7) or getOldDate(-30) and the end to
                // the current time's string form.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        analyeeFragmentStartTime.setText(DateUtil.getNowDateString());
                        analyzeFragmentEndTime.setText(DateUtil.getNowDateString());
                        break;
                    case 1:
                        analyeeFragmentStartTime.setText(DateUtil.getOldDate(-7));
                        analyzeFragmentEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        analyeeFragmentStartTime.setText(DateUtil.getOldDate(-30));
                        analyzeFragmentEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                }
            }
        });
    }

    /**
     * The second argument is a colour resource ID. setBounds is required because
     * setCompoundDrawables draws a drawable only at bounds that are already set; here they use the
     * drawable's minimum size.
     */
    private void changeTextColor(Drawable drawable, int ic_wrongbook_dropdown_pressed) {
        if (type == 2) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textTeacherClass.setTextColor(getResources().getColor(ic_wrongbook_dropdown_pressed));
            textTeacherClass.setCompoundDrawables(null, null, drawable, null);
        } else {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textParentSubject.setTextColor(getResources().getColor(ic_wrongbook_dropdown_pressed));
            textParentSubject.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * The open-change listener swaps the header arrow and text colour, using different icons for
     * teachers and other users. A teacher's pick only updates the class label and classesId, and
     * the report is opened later through the button. Other users' picks set the subject and reload
     * the report at once with the current dates.
     */
    private void createClassNamePop() {
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isPressed) {
                if (isPressed) {
                    Drawable drawable = type == 2 ? getResources().getDrawable(R.drawable.ic_home_dropdown_pressed) : getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable, R.color.work_check_text);
                } else {
                    Drawable drawable = type == 2 ? getResources().getDrawable(R.drawable.ic_home_dropdown_gray) : getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable, R.color.work_textblack);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(layoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                if (type == 2) {
                    textTeacherClass.setText(classNameList.get(position));
                    classesId = classIdList.get(position);
                } else {
                    textParentSubject.setText(classNameList.get(position));
                    subjectId = position;
                    LoadUrl(position, analyeeFragmentStartTime.getText().toString(), analyzeFragmentEndTime.getText().toString());
                }
                dropDownMenu.close();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    /**
     * Each button is 99×30 dp with 10 dp left and 25 dp top margins. Its ID is its list index,
     * which the checked-change switch relies on. An empty StateListDrawable takes the place of the
     * radio indicator, so only the background shows state.
     */
    private void createRadioButton(List<String> arr, HSHRadioGroup mRadioGroup) {
        for (int i = 0; i < arr.size(); i++) {
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            lp.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(arr.get(i));
            radioButton.setId(i);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            radioButton.setButtonDrawable(new StateListDrawable());
            mRadioGroup.addView(radioButton, lp);
        }
    }

    /**
     * Converts dp to pixels for the current display and truncates; for example, 30 dp at a density
     * of 2.0 gives 60 px.
     */
    private int getIntValue(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
