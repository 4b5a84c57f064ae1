/*
 * Shows one student's wrong questions for one class subject and lets the student filter, open,
 * multi-select and delete them. After parseParameters stores the student and class ids, initView
 * loads option lists from asset key tables and builds the side-drawer choices, and each choice
 * adds or removes ids in shared filter lists. loadPage and the drawer's confirm button both send
 * those lists, the revise id and the two date labels to the paged error-question request, whose
 * reply feeds the page adapter, unCorrectedList and the total label. setView binds each row, and
 * in edit mode errorQuestionIdsList is the set of rows that the delete action sends.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ErrorBookApi;
import com.jallevel.yijianapp.errorbook.layout.ErrorBookPopLayout;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

//学生错题本
public class StudentErrorBookActivity extends PageActivity {

    //侧边滑栏
    @BindView(R.id.draw_error)
    DrawerLayout drawError;
    //    下拉菜单
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;

    //    第一个list
    List<String> classNameList = new ArrayList<>();
    /**
     * Subject ids aligned by index with classNameList; both are filled from the task.subject_type
     * table in initView.
     */
    List<String> classIdList = new ArrayList<>();
//    知识点考点
    List<String> questionIdList = new ArrayList<>();
//    是否订正
    List<String> IsReviseList = new ArrayList<>();

    /**
     * Revise ids aligned by index with IsReviseList; the revise radio group's listener reads this
     * list at the checked button id, which equals the button's position because createRadioButton
     * sets each id to its index.
     */
    List<String> IsReviseIdList = new ArrayList<>();

    //    掌握程度
    List<String> graspList = new ArrayList<>();
    /**
     * Grasp ids aligned by index with graspList; a checked type-2 box adds
     * graspIdList.get(position) to graspTypeList.
     */
    List<String> graspIdList = new ArrayList<>();

    //    动态加载时间
    String[] arrTime = {"全部","一周内","1月内"};
    /**
     * Labels for the type-1 check boxes; createCheckBox maps their positions to counts 0 to "1", 1
     * to "2", 2 to both "3" and "4", and 3 to "5".
     */
    String[] arrErrorTime = {"错1次" ,"错2次","错3-4次","错5次以上"};
    //    选择开始结束时间
    @BindView(R.id.error_book_starttime)
    TextView errorBookStartTime;
    /**
     * The start and end labels double as filter values: an empty text sends an empty bound, and
     * loadPage and the confirm button read them as they are.
     */
    @BindView(R.id.error_book_endtime)
    TextView errorBookEndTime;

//三个单选布局：时间，是否订正，掌握程度
    @BindView(R.id.hshradiogroup_time)
    HSHRadioGroup raDiogroupTime;
    /**
     * Single-choice revise filter; its listener writes IsReviseId.
     */
    @BindView(R.id.hshradiogroup_correct)
    HSHRadioGroup raDiogroupCorrect;
//    语数英知识点容器
    @BindView(R.id.hshradiogroup_knowledge)
    HSHRadioGroup raDiogroupKnowledge;

    /**
     * When true, rows show their check box and row taps open nothing; popup option 2 toggles it,
     * and a successful delete toggles it back.
     */
    private boolean isEditable = false;
    //    订正id
    String IsReviseId = "";
    /**
     * Multi-select grasp filter built as type-2 check boxes.
     */
    @BindView(R.id.hshradiogroup_understand)
    HSHRadioGroup raDiogroupUnderstand;

//    标题
    @BindView(R.id.text_subject)
    TextView textsubject;

//    包含题目信息的容器（最外边的recycler）
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;

//    错误次数
    @BindView(R.id.hshradiogroup_errortime)
    HSHRadioGroup raDiogroupErrorTime;
    /**
     * Wrong-answer counts sent with every page request; the third box contributes two values, so
     * this list can hold more entries than there are checked boxes.
     */
    List<String> errorTimes = new ArrayList<>();

//    传给服务器共有的参数
    List<String> questionTypeList = new ArrayList<>();
    /**
     * Grasp ids from checked type-2 boxes, sent as the grasp filter.
     */
    List<String> graspTypeList = new ArrayList<>();
    /**
     * Ids of rows selected for deletion, shared by the row check boxes, the select-all box and
     * onErrorTvDelete.
     */
    List<String> errorQuestionIdsList = new ArrayList<>();
    /**
     * Row ids of the latest page response, in response order, handed to the detail screen when a
     * row is opened.
     */
    List<String> unCorrectedList = new ArrayList<>();

//下拉菜单adapter
    DropDownMenuAdapter dropDownMenuAdapter;


//      错误原因；id
    List<String> errorIdreasonList = new ArrayList<>();
    /**
     * Reason labels aligned by index with errorIdreasonList; checked type-3 boxes add the matching
     * id to reason.
     */
    List<String> errorNamereasonList = new ArrayList<>();
//    传参
    List<String> reason = new ArrayList<>();
    /**
     * Multi-select error-reason filter built as type-3 check boxes.
     */
    @BindView(R.id.hshradiogroup_reason)
    HSHRadioGroup raHradiogroupReason;

    /**
     * Stays empty until parseParameters runs, and loadPage sends no request while it is empty.
     */
    String user_id = "";
    String class_subject_id = "";


    //    复习下拉
    @BindView(R.id.work_errorbook_tv_review)
    TextView wrokErrorbookTvReview;
    //   编辑模式
    @BindView(R.id.work_errorbook_ll_edit)
    LinearLayout workErrorbookLlEdit;
    //    全选
    @BindView(R.id.work_errorbook_hshcb_select_all)
    HSHCheckBox workErrorbookHshcbSelectAll;
//    listview的item个数
    int listsize=0;

    /**
     * Shows the row count after each page response.
     */
    @BindView(R.id.work_errorbook_tv_total)
    TextView workErrorbookTvTotal;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the bound view fields would not be
        // found.
        setContentView(R.layout.work_errorbook_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        // The review label and the subject title start hidden; onReviewClick anchors its popup to
        // the review label.
        wrokErrorbookTvReview.setVisibility(View.GONE);
        textsubject.setVisibility(View.GONE);
    }

    @Override
    protected int getItemLayoutId() {
        // Row layout that setView fills for each item.
        return R.layout.work_errorbook_activity_item;
    }

    //获得学生id，班级id
    @Override
    protected void parseParameters(Object data) {
        // data must be a Map; any other type throws ClassCastException here.
        Map map = (Map) data;
        // The class id arrives under app_class_id and is sent as the class subject id in every
        // request.
        class_subject_id = StringUtil.getString(map.get("app_class_id"));
        user_id = StringUtil.getString(map.get("app_user_id"));
// 加载页面
        initView();
// 加载第一页数据
        loadPage(adapter.getPage());
    }

    @Override
    protected String getActivityStringTitle() {
        return "错题本";
    }


    @Override
    protected void setView(View itemView, final Map item) {
        // Binds one wrong-question row: reason, grasp level, selection state, click handling,
        // title, image and revise badge.
        super.setView(itemView, item);
        //        错误原因
        String reason = AssetsUtil.getValueOfKey("task.error_reason", StringUtil.getString(item.get("reason")));
        HSHCheckBox item_select  =  itemView.findViewById(R.id.work_errorbook_hsh_checkbox);
        TextView titleReason = itemView.findViewById(R.id.error_book_item_text_reason);
        titleReason.setVisibility(View.VISIBLE);
        titleReason.setText(reason);
        TextView titleMastery = itemView.findViewById(R.id.error_book_item_text_mastery);
//        掌握程度
        String grasp = StringUtil.getTrim(item.get("grasp"));
        // Grasp code "0", "1" or "2" picks a label and color; any other value, including empty,
        // clears the label.
        switch (grasp) {
            case "0":
                titleMastery.setText("不懂");
                titleMastery.setTextColor(getResources().getColor(R.color.mall_red));
                break;
            case "1":
                titleMastery.setText("基本懂");
                titleMastery.setTextColor(getResources().getColor(R.color.common_blue));
                break;
            case "2":
                titleMastery.setText("掌握");
                titleMastery.setTextColor(getResources().getColor(R.color.listen_detail_text_0bbf7c));
                break;
            default:
                titleMastery.setText("");
                break;
        }
        // The check state is set from errorQuestionIdsList on every bind, so select-all followed
        // by notifyDataSetChanged shows every row checked.
        item_select.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        if (errorQuestionIdsList != null && errorQuestionIdsList.contains(item.get("app_error_question_subject_id").toString())) {
            item_select.setChecked(true);
        } else item_select.setChecked(false);

        // A new listener replaces the old one on each bind so that it captures this row's item.
        item_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps count: setChecked during binding also fires a listener that is
                // still attached, but the button is not pressed then, so the selection list is
                // left alone.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        errorQuestionIdsList.add(item.get("app_error_question_subject_id").toString());
                        return;
                    }
                    errorQuestionIdsList.remove(item.get("app_error_question_subject_id").toString());
                }
            }
        });


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap on the row itself does nothing; selection happens only
                // through the check box.
                if (isEditable) {
                    return;
                }
                // The detail screen gets the row id, the current page's id list and the user id;
                // when it reports back, the current page is loaded again so that revise and grasp
                // changes show up.
                Map map = new Hashtable();
                map.put("app_error_question_subject_id", StringUtil.getTrim(item.get("app_error_question_subject_id")));
                map.put("unCorrectedList", unCorrectedList);
                map.put("user_id", user_id);
                NavigatorUtil.openActivity(getContext(), ErrorBookDetailActivity.class, map, new Callback() {

                    @Override
                    public void onCallback(Object data) {
                        loadPage(adapter.getPage());
                    }
                });


            }
        });
        TextView workTitle = itemView.findViewById(R.id.work_errorbook_item_title);
        TextView titleIsCorrect = itemView.findViewById(R.id.error_book_item_text);
        ImageView titlePicture = itemView.findViewById(R.id.error_book_item_img);
        TextView textIsCorrect = itemView.findViewById(R.id.text_error_item_correct);
//        标题
        String title1 = StringUtil.getString(item.get("topic"));
        String title2 = StringUtil.getString(item.get("chapter"));
        String title3 = StringUtil.getString(item.get("lesson"));
        // The heading joins topic, chapter and lesson with single spaces; missing parts leave
        // extra spaces.
        workTitle.setText(title1 + " " + title2 + " " + title3);
        titleIsCorrect.setVisibility(View.GONE);
        titlePicture.setVisibility(View.VISIBLE);
        String path = StringUtil.getString(item.get("title"));
        // The title field holds an image path, which StringUtil.getHttp resolves under
        // upload/question/ before Glide loads it into the row image.
        path = StringUtil.getHttp(path,"upload/question/");
//        内容
        Glide.with(this)
                .load(path)
                .into(titlePicture);

//        是否订正
        if (item.get("is_revise").equals("1")) {
            // Reached only when is_revise equals the string "1"; every other value, such as "0",
            // takes the red not-revised branch.
            textIsCorrect.setText("已订正");
            textIsCorrect.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_blue));
        } else {
            textIsCorrect.setText("未订正");
            textIsCorrect.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_red));
        }

    }


    //初始化布局
    private void initView() {
//        拿到那三个list
        getQuestionType();
        // Names and ids are read from the same asset table, so index i in one list matches index i
        // in the other; the same holds for each pair below.
        classNameList = CommUtils.getTheListOfAssetsUtilName("task.subject_type");
        classIdList = CommUtils.getTheListOfAssetsUtilId("task.subject_type");
        IsReviseList = CommUtils.getTheListOfAssetsUtilNameAll("task.is_revise");
        IsReviseIdList = CommUtils.getTheListOfAssetsUtilIdAll("task.is_revise");
        graspList = CommUtils.getTheListOfAssetsUtilNameAll("task.grasp");
        graspIdList = CommUtils.getTheListOfAssetsUtilIdAll("task.grasp");
        // Checking select-all fills errorQuestionIdsList with every row id from getDataList, and
        // unchecking empties it; notifyDataSetChanged then rebinds the rows so their boxes match.
        workErrorbookHshcbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    List<Map> list = getDataList();
                    // The list is cleared before the refill so that ids picked by hand are not
                    // added twice.
                    errorQuestionIdsList.clear();
                    for (Map map : list) {
                        errorQuestionIdsList.add(map.get("app_error_question_subject_id").toString());
                    }
                } else {
                    errorQuestionIdsList.clear();
                }
                adapter.notifyDataSetChanged();
            }
        });
//      错误原因
        errorNamereasonList = CommUtils.getTheListOfAssetsUtilName("task.error_reason");
        // Must be filled before initRadioButton, which builds the reason boxes from
        // errorNamereasonList.
        errorIdreasonList = CommUtils.getTheListOfAssetsUtilId("task.error_reason");

//    初始化小布局，创建view
        initRadioButton();

    }


    /**
     * Fetches the student's question types asynchronously, so the knowledge boxes appear only when
     * the reply arrives, after the other groups already exist.
     */
    private void getQuestionType() {
        // Depends on class_subject_id and user_id, which parseParameters sets before calling
        // initView.
        questionIdList.clear();
        ErrorBookApi.getUserErrorQuestionTypeList(getContext(), class_subject_id, user_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                List<Map> list = (List<Map>) data;
                for (Map map : list) {
                    questionIdList.add(StringUtil.getString(map.get("question_type")));
                }
                // Box positions match questionIdList indexes, which the type-0 listener relies on
                // when it adds or removes question types.
                createCheckBox(questionIdList, raDiogroupKnowledge, 0);
            }
        });
    }

    //    初始化小布局
    private void initRadioButton() {
//错误次数，时间，是否订正，掌握程度，错误原因
        createCheckBox(Arrays.asList(arrErrorTime), raDiogroupErrorTime, 1);
        // Time and revise are single-choice radio groups; error count, grasp and reason are
        // multi-select check boxes.
        createRadioButton(Arrays.asList(arrTime), raDiogroupTime);
        createRadioButton(IsReviseList, raDiogroupCorrect);
        createCheckBox(graspList, raDiogroupUnderstand, 2);
        createCheckBox(errorNamereasonList, raHradiogroupReason, 3);
//        通过radioGroup的选中状态改变时间
        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id equals the button's position: 0 (all) clears both dates, 1 (one
                // week) passes -7 to DateUtil.getOldDate for the start and uses the current time
                // as the end, and 2 (one month) does the same with -30.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        errorBookStartTime.setText("");
                        errorBookEndTime.setText("");
                        break;

                    case 1:
                        errorBookStartTime.setText(DateUtil.getOldDate(-7));
                        errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        errorBookStartTime.setText(DateUtil.getOldDate(-30));
                        errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                }
            }
        });

        raDiogroupCorrect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For example, checking the second button (id 1) sets IsReviseId to
                // IsReviseIdList.get(1).
                IsReviseId = IsReviseIdList.get(group.getCheckedRadioButtonId());
            }
        });
        // Resets the dates and revise id, so the first load runs with no date or revise filter.
        errorBookStartTime.setText("");
        errorBookEndTime.setText("");
        IsReviseId = "";
    }

//    获取做错的题目
    public void getErrorQuestionPage(int pageNo, int pageSize, List questionTypeList,
                                     String IsReviseId, List graspTypeList,
                                     String creatTimeStart, String creatTimeEnd) {
        // Logs the field filter lists, not the arguments, before the request.
        Log.e("shuye", this.questionTypeList.toString() + errorTimes.toString() + this.graspTypeList.toString());
        // questionTypeList, IsReviseId, graspTypeList and the dates come from the arguments, while
        // errorTimes and reason are always read from the fields.
        ErrorBookApi.getUserErrorQuestionPage(getContext(), user_id, pageNo, pageSize,
                class_subject_id, questionTypeList, IsReviseId, graspTypeList, creatTimeStart,
                creatTimeEnd, errorTimes, reason, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The whole reply goes to onPostCallback first, so adapter.getCount below
                        // reflects the new data; the reply must be a Map with a result list.
                        onPostCallback(data);
                        List<Map> list = (List<Map>) ((Map) data).get("result");
                        // Replaced on every reply, so it always matches the most recently loaded
                        // page.
                        unCorrectedList.clear();
                        for (Map map : list) {
                            unCorrectedList.add(StringUtil.getString(map.get("app_error_question_subject_id")));
                        }
                        workErrorbookTvTotal.setText("共" + adapter.getCount() + "题目");
                    }
                });
    }

    //    语数英改变标题搞法
    private void changeTextColor(Drawable drawable, int color_name) {
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
        // applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textsubject.setTextColor(getResources().getColor(color_name));
        textsubject.setCompoundDrawables(null, null,
                drawable, null);
    }

    //    设置时间
//     0为开始时间，1为结束时间
    private void setDateTime(final int order) {
        // order 0 writes the start label and order 1 writes the end label; a new picker is built
        // on every call.
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (order == 0) {
                    errorBookStartTime.setText(DateUtil.getDateString(date));
                } else if (order == 1) {
                    // An end date is refused until a start date exists, and the method returns
                    // without changing anything.
                    if (TextUtils.isEmpty(errorBookStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    errorBookEndTime.setText(DateUtil.getDateString(date));
                }
                // This runs after either pick, so a start later than the current end also clears
                // the end: when DateUtil.compare_date returns 1, the message says the end can't be
                // before the start and the end is emptied.
                int timeResult = DateUtil.compare_date(errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString());
                if (timeResult == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    errorBookEndTime.setText("");
                    return;
                }
            }
        });
        TimePickerView pick = pvTime.build();
        pick.show();

    }

    //    选择开始结束时间
    @OnClick({R.id.error_book_starttime, R.id.error_book_endtime})
    public void onTimeChoose(TextView view) {
        // The tapped label's id selects the picker mode: the start label uses 0 and the end label
        // uses 1.
        switch (view.getId()) {
            case R.id.error_book_starttime:
                setDateTime(0);
                break;

            case R.id.error_book_endtime:
                setDateTime(1);
                break;

        }
    }


    //    确定，取消按钮
    @OnClick({R.id.error_book_btn_determine, R.id.error_book_btn_cancel})
    public void onDrawBtnClick(View view) {
        switch (view.getId()) {
            case R.id.error_book_btn_determine:
                // Confirm loads page 1 with size 100 using the current filter state, then closes
                // the drawer.
                getErrorQuestionPage(1, 100, questionTypeList, IsReviseId, graspTypeList,
                        errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString());
                drawError.closeDrawer(Gravity.END);
                break;
            case R.id.error_book_btn_cancel:
                // Cancel only closes the drawer; selections made inside it stay in the filter
                // lists and still apply to the next loadPage.
                drawError.closeDrawer(Gravity.END);
                break;
        }
    }

    //    滑出侧边栏
    @OnClick(R.id.error_book_choose)
    public void onDrawClick() {
        // The filter drawer slides in from the end edge.
        drawError.openDrawer(Gravity.END);

    }

    @OnClick(R.id.work_errorbook_tv_review)
    public void onReviewClick() {
        // Popup options: 0 opens group review, 1 opens paper correction and reloads the page when
        // it reports back, and 2 toggles edit mode.
        final ErrorBookPopLayout layout = new ErrorBookPopLayout(getContext());
        layout.setCallBack(new ErrorBookPopLayout.CallBack() {
            @Override
            public void callBack(int opration) {
                switch (opration) {
                    case 0:
                        NavigatorUtil.openActivity(getContext(), GroupReviewActivity.class);
                        break;
                    case 1:
                        NavigatorUtil.openActivity(getContext(), CorrectTestPaperActivity.class, new Callback() {
                            @Override
                            public void onCallback(Object data) {
                                loadPage(adapter.getPage());
                            }
                        });
                        break;
                    case 2:
                        // Toggling rebinds rows to show or hide their boxes; errorQuestionIdsList
                        // is not cleared, so earlier selections survive the toggle.
                        isEditable = !isEditable;
                        adapter.notifyDataSetChanged();
                        workErrorbookLlEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                        break;
                }
                // The popup closes after any option, including values outside 0 to 2.
                layout.dismiss();
            }
        });
        layout.showAsDropDown(wrokErrorbookTvReview);
    }

    //    创建radiobutton
    private void createRadioButton(List<String> list, HSHRadioGroup raDioGroup) {
        // Each button is 99 by 30 dp with left and top margins; ids are list indexes, which the
        // group listeners use directly as positions.
        for (int i = 0; i < list.size(); i++) {
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            param.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton raDioButton = new RadioButton(this);
            raDioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            raDioButton.setText(list.get(i));
            raDioButton.setId(i);
            raDioButton.setGravity(Gravity.CENTER);
            raDioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable removes the default radio mark, so only the background
            // drawable and text color show the checked state.
            raDioButton.setButtonDrawable(new StateListDrawable());
            raDioGroup.addView(raDioButton, param);
        }
    }

    //    创建复选框
//    0为知识点，1为错误次数，2为掌握程度，3为错误原因
    private void createCheckBox(List<String> list, HSHRadioGroup raDioGroup, final int type) {
        // type selects the filter list a box feeds: 0 question type, 1 error count, 2 grasp, 3
        // reason.
        for (int i = 0; i < list.size(); i++) {
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            param.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            CheckBox checkbox = new CheckBox(this);
            checkbox.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            checkbox.setText(list.get(i));
            checkbox.setId(i);
            checkbox.setGravity(Gravity.CENTER);
            checkbox.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            checkbox.setButtonDrawable(new StateListDrawable());
            // The loop index is copied into a final local so that each listener keeps its own
            // position.
            final int position = i;
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (type == 0) {
                            questionTypeList.add(questionIdList.get(position));
                        } else if (type == 1) {
                            // Example: checking the third box (position 2) adds "3" and "4"; the
                            // first box (position 0) falls through to the default branch and adds
                            // "1".
                            switch (position + "") {
                                case "2":
                                    errorTimes.add("3");
                                    errorTimes.add("4");
                                    break;
                                case "3":
                                    errorTimes.add("5");
                                    break;
                                default:
                                    errorTimes.add("" + (position + 1));
                            }
                        } else if (type == 2) {
                            graspTypeList.add(graspIdList.get(position));
                        } else if (type == 3) {
                            reason.add(errorIdreasonList.get(position));
                        }
                        // Returning here keeps the removal code below for unchecking only.
                        return;
                    }
                    if (type == 0) {
                        // List.remove(Object) removes only the first equal entry, undoing one
                        // earlier add.
                        questionTypeList.remove(questionIdList.get(position));
                    } else if (type == 1) {
                        switch (position + "") {
                            case "3":
                                errorTimes.remove("5");
                                break;
                            case "2":
                                errorTimes.remove("3");
                                errorTimes.remove("4");
                                break;
                            default:
                                errorTimes.remove("" + (position + 1));
                        }
                    } else if (type == 2) {
                        graspTypeList.remove(graspIdList.get(position));
                    } else if (type == 3) {
                        reason.remove(errorIdreasonList.get(position));
                    }
                }
            });
            raDioGroup.addView(checkbox, param);
        }
    }

    //    dp转px，创建布局时候赋值
    private int getIntValue(int px) {
        // Converts dp to pixels with the display density, despite the parameter name; for example,
        // at density 2.0, getIntValue(99) returns 198.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                px, getResources().getDisplayMetrics());
    }

    @OnClick(R.id.work_errorbook_tv_delete)
    public void onErrorTvDelete() {
        // Nothing is sent when no row is selected; on success the selection is cleared, edit mode
        // is flipped off again and the current page reloads.
        if (errorQuestionIdsList.size() > 0) {
            ErrorBookApi.deleteErrorQuestions(getContext(), errorQuestionIdsList, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object data) {
                    MsgUtil.showToastSuccess(getContext(), "删除成功！");
                    errorQuestionIdsList.clear();
                    isEditable = !isEditable;
                    workErrorbookLlEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                    loadPage(adapter.getPage());
                }
            });

        }


    }

//    分页
    @Override
    protected void loadPage(Page page) {
        // Requests are skipped until parseParameters sets user_id, and the null checks cover calls
        // made before the date labels are bound; page size is fixed at 100.
        if (!user_id.equals(""))
            getErrorQuestionPage(page.getPageNo(), 100,
                    questionTypeList, IsReviseId,
                    graspTypeList,
                    errorBookStartTime == null ? "" : (errorBookStartTime).getText().toString(),
                    errorBookEndTime == null ? "" : (errorBookEndTime).getText().toString());
    }

    //   停止时关闭下拉菜单
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the drop-down menu if it is open when the activity stops, so it is not still open
        // when the user comes back.
        if (dropDownMenu.isOpen()) {
            dropDownMenu.close();
        }
    }


}
