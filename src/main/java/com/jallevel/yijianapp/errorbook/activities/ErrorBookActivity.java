/*
 * Shows the error-book question list for one subject and filters it with a subject drop-down and a
 * side drawer of choice buttons. initView loads the subject, revise, grasp and reason lists from
 * the asset tables, asks for the subject's question types, builds the drop-down and fills the
 * drawer groups. Each drawer check box adds or removes an ID in a filter list, and
 * getErrorQuestionPage sends those lists when the drawer is confirmed, when a page loads or when
 * the subject changes. The response goes to onPostCallback and also rebuilds unCorrectedList and
 * the total. In edit mode the row check boxes collect IDs in errorQuestionIdsList, which the
 * delete action sends.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * 错题本页面
 */

public class ErrorBookActivity extends PageActivity {
    /**
     * Opened and closed by tapping it; its open state swaps the subject header's arrow drawable
     * and text colour.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    /**
     * Lists the subject names inside the drop-down; a tapped position indexes both classNameList
     * and classIdList.
     */
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    @BindView(R.id.text_subject)
    TextView textsubject;
    /**
     * Holds the filter panel on the end side; it is opened by the draw_right button and closed by
     * either drawer button.
     */
    @BindView(R.id.draw_error)
    DrawerLayout drawError;
    /**
     * Filled with check boxes of type 4; checking one adds a revise ID to IsReviseidList.
     */
    @BindView(R.id.hshradiogroup_correct)
    HSHRadioGroup raDiogroupCorrect;
    /**
     * Filled with check boxes of type 1, which map to error-count values in errorTimes.
     */
    @BindView(R.id.hshradiogroup_errortime)
    HSHRadioGroup raDiogroupErrorTime;
    /**
     * Filled with type 0 check boxes built from question types, only when the question-type
     * response arrives.
     */
    @BindView(R.id.hshradiogroup_knowledge)
    HSHRadioGroup raDiogroupKnowledge;
    /**
     * Filled with radio buttons whose IDs 0, 1 and 2 choose how the date fields are filled.
     */
    @BindView(R.id.hshradiogroup_time)
    HSHRadioGroup raDiogroupTime;
    /**
     * Filled with type 3 check boxes that add reason IDs to the reason list.
     */
    @BindView(R.id.hshradiogroup_reason)
    HSHRadioGroup raHradiogroupReason;
    /**
     * Filled with type 2 check boxes that add grasp IDs to graspTypeList.
     */
    @BindView(R.id.hshradiogroup_understand)
    HSHRadioGroup raDiogroupUnderstand;
    /**
     * Its text is sent as the start date; an empty text is sent as an empty string.
     */
    @BindView(R.id.error_book_starttime)
    TextView errorBookStartTime;
    @BindView(R.id.error_book_endtime)
    TextView errorBookEndTime;
    /**
     * Checking it puts the ID of every loaded row into errorQuestionIdsList; unchecking it empties
     * that list.
     */
    @BindView(R.id.work_errorbook_hshcb_select_all)
    HSHCheckBox workErrorbookHshcbSelectAll;// 全选
    /**
     * Parallel to classIdList: the name at position i belongs to the ID at position i.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    @BindView(R.id.work_errorbook_tv_total)
    TextView workErrorbookTvTotal;
    /**
     * Question types from the latest accepted response; knowledge check box i stands for
     * questionIdList.get(i).
     */
    List<String> questionIdList = new ArrayList<>();
    /**
     * 最近一次题型请求的序号
     */
    private int questionTypeRequest = 0;
    /**
     * Display names for the revise choices, parallel to IsReviseIdList by position.
     */
    List<String> IsReviseList = new ArrayList<>();
    List<String> IsReviseIdList = new ArrayList<>();
    /**
     * Grasp names, parallel to graspIdList; grasp check box i adds graspIdList.get(i).
     */
    List<String> graspList = new ArrayList<>();
    List<String> graspIdList = new ArrayList<>();
    /**
     * Array positions equal the radio IDs read by the time listener: 0 clears the dates, 1 goes
     * back 7 days, 2 goes back 30 days.
     */
    String[] arrTime = new String[]{"全部", "一周内", "1月内"};// 时间范围
    /**
     * Check box i maps to count values in createCheckBox: 0 gives "1", 1 gives "2", 2 gives "3"
     * and "4", 3 gives "5".
     */
    String[] arrErrorTime = new String[]{"错1次", "错2次", "错3-4次", "错5次以上"};// 错误次数
    /**
     * Visible only while isEditable is true; it is toggled together with that flag.
     */
    @BindView(R.id.work_errorbook_ll_edit)
    LinearLayout workErrorbookLlEdit;
    @BindView(R.id.work_errorbook_tv_review)
    TextView wrokErrorbookTvReview;

    /**
     * Subject adapter built in createClassNamePop; its ischeck starts at 0.
     */
    DropDownMenuAdapter dropDownMenuAdapter;

    /**
     * Row layout that setView fills for each list item.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.work_errorbook_activity_item;
    }

    /**
     * The layout is set before ButterKnife.bind so the annotated views can be found; initView
     * comes last because it uses those bound views.
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_errorbook_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected String getActivityStringTitle() {
        return "错题本";
    }

    /**
     * Toggled by review option 2 and again after a delete succeeds; it shows the row check boxes
     * and stops row taps from opening details.
     */
    private boolean isEditable = false;

    //设置数据
    @Override
    protected void setView(View view, final Map item) {
        // The reason code is mapped to text through the task.error_reason asset table before it is
        // shown.
        super.setView(view, item);
        //需要枚举的数据 映射出文字
        String reason = AssetsUtil.getValueOfKey("task.error_reason", StringUtil.getString(item.get("reason")));
        HSHCheckBox hshCheckBox = (HSHCheckBox) view.findViewById(R.id.work_errorbook_hsh_checkbox);
        TextView textview0 = (TextView) view.findViewById(R.id.error_book_item_text_reason);
        textview0.setVisibility(View.VISIBLE);
        textview0.setText(reason);
        TextView textView1 = (TextView) view.findViewById(R.id.error_book_item_text_mastery);
        // Grasp codes 0, 1 and 2 map to a label and a colour. Any other value clears the text view.
        switch (StringUtil.getTrim(item.get("grasp"))) {
            case "0":
                textView1.setText("不懂");
                textView1.setTextColor(getResources().getColor(R.color.mall_red));
                break;
            case "1":
                textView1.setText("基本懂");
                textView1.setTextColor(getResources().getColor(R.color.common_blue));
                break;
            case "2":
                textView1.setText("掌握");
                textView1.setTextColor(getResources().getColor(R.color.listen_detail_text_0bbf7c));
                break;
            default:
                textView1.setText("");
                break;
        }
        // The checked state is read from errorQuestionIdsList on every bind, not kept in the view,
        // so notifyDataSetChanged shows the current selection.
        hshCheckBox.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        if (errorQuestionIdsList != null && errorQuestionIdsList.contains(StringUtil.getString(item.get("app_error_question_subject_id")))) {
            hshCheckBox.setChecked(true);
        } else {
            hshCheckBox.setChecked(false);
        }
        // A fresh listener is set after setChecked above, so binding does not trigger the listener
        // meant for this item.
        hshCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user touches change the selection; programmatic setChecked calls, such as
                // select-all rebinding, return here without adding duplicates.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    errorQuestionIdsList.add(item.get("app_error_question_subject_id").toString());
                } else {
                    errorQuestionIdsList.remove(item.get("app_error_question_subject_id").toString());
                }
            }
        });
        // Outside edit mode a tap opens the detail page with this row's ID and the current
        // unCorrectedList; returning from it reloads the current page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditable) {
                    Map map = new Hashtable();
                    map.put("app_error_question_subject_id", StringUtil.getTrim(item.get("app_error_question_subject_id")));
                    map.put("unCorrectedList", unCorrectedList);
                    NavigatorUtil.openActivity(getContext(), ErrorBookDetailActivity.class, map, new Callback() {
                        @Override
                        public void onCallback(Object data) {
                            loadPage(adapter.getPage());
                        }
                    });
                }
            }
        });

        TextView error_tv0 = (TextView) view.findViewById(R.id.work_errorbook_item_title);
        TextView error_tv1 = (TextView) view.findViewById(R.id.error_book_item_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.error_book_item_img);
        TextView textView_correct = (TextView) view.findViewById(R.id.text_error_item_correct);
        // topic, chapter and lesson must all be present, because toString is called on each one
        // directly.
        error_tv0.setText(item.get("topic").toString() + " " + item.get("chapter").toString() + " " + item.get("lesson").toString());
        error_tv1.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // The question image path is stored in the title field and turned into a full URL with the
        // upload/question/ prefix before Glide loads it.
        String image = StringUtil.getString(item.get("title"));
        image = StringUtil.getHttp(image, "upload/question/");
        ///载入图片
        Glide
                .with(this)
                .load(image)
                .into(imageView);

        // Only the string "1" counts as revised; any other value shows the unrevised label and red
        // background.
        if (item.get("is_revise").equals("1")) {
            textView_correct.setText("已订正");
            textView_correct.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_blue));
        } else {
            textView_correct.setText("未订正");
            textView_correct.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_red));
        }


    }


    // 初始化
    private void initView() {
        //第一项页面题型获取
        getQuestionType();
        //第一项的名称和id
        classNameList = CommUtils.getTheListOfAssetsUtilName("task.subject_type");
        // Subject names and IDs come from the same asset key, so their positions line up for the
        // drop-down.
        classIdList = CommUtils.getTheListOfAssetsUtilId("task.subject_type");
        //是否订正
        IsReviseList = CommUtils.getTheListOfAssetsUtilNameAll("task.is_revise");
        IsReviseIdList = CommUtils.getTheListOfAssetsUtilIdAll("task.is_revise");
        //知识点掌握
        graspList = CommUtils.getTheListOfAssetsUtilNameAll("task.grasp");
        // These lists are loaded before initRadioButton runs, because the drawer groups are built
        // from them.
        graspIdList = CommUtils.getTheListOfAssetsUtilIdAll("task.grasp");
        //全选
        workErrorbookHshcbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selection is cleared before refilling it, so checking select-all twice does
                // not list any ID twice.
                if (isChecked) {
                    List<Map> dataList = getDataList();
                    errorQuestionIdsList.clear();
                    for (Map map : dataList) {
                        errorQuestionIdsList.add(map.get("app_error_question_subject_id").toString());
                    }
                } else {
                    errorQuestionIdsList.clear();
                }
                // Rows are rebound so their check boxes reflect the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        //错误原因
        errorNamereasonList = CommUtils.getTheListOfAssetsUtilName("task.error_reason");
        // errorNamereasonList and errorIdreasonList must both be loaded before initRadioButton
        // builds the reason group.
        errorIdreasonList = CommUtils.getTheListOfAssetsUtilId("task.error_reason");
        // Uses classNameList, so it must run after the subject lists are loaded.
        createClassNamePop();
        // 创建侧滑
        initRadioButton();
    }

    /**
     * Loads question types for subjectTypeId asynchronously and rebuilds the knowledge group from
     * the response.
     */
    private void getQuestionType() {
        questionIdList.clear();
        // Each call takes a new sequence number. For example, if subject A gets request 1 and
        // subject B gets request 2, a late reply for A sees 1 != 2 and is dropped.
        final int request = ++questionTypeRequest;
        ErrorBookApi.getErrorQuestionType(getContext(), subjectTypeId, new OnActionListener() {
            @Override
            public void onSuccess(String MSG, Object data) {
                if (request != questionTypeRequest) {
                    return;
                }
                List<Map> list = (List<Map>) data;
                for (Map map : list) {
                    questionIdList.add(StringUtil.getString(map.get("question_type")));
                }
                // The knowledge group is filled only here, once the response for the current
                // request has arrived.
                createCheckBox(questionIdList, raDiogroupKnowledge, 0);
            }
        });
    }

    /**
     * Type codes tie each group to a filter list: 0 question type, 1 error count, 2 grasp, 3
     * reason, 4 revise.
     */
    private void initRadioButton() {
        createCheckBox(Arrays.asList(arrErrorTime), raDiogroupErrorTime, 1);
        createRadioButton(Arrays.asList(arrTime), raDiogroupTime);
        createCheckBox(IsReviseList, raDiogroupCorrect, 4);
        createCheckBox(graspList, raDiogroupUnderstand, 2);
        createCheckBox(errorNamereasonList, raHradiogroupReason, 3);
        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked ID equals the button's index from createRadioButton, so "全部" is 0,
                // one week is 1 and one month is 2.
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

        // Maps the checked ID, which is the item index, to the revise ID at that position.
        raDiogroupCorrect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                IsReviseId = IsReviseIdList.get(group.getCheckedRadioButtonId());
            }
        });

        // Each rebuild resets the date fields and the single revise ID, so no old values carry
        // over.
        errorBookStartTime.setText("");
        errorBookEndTime.setText("");
        IsReviseId = "";
    }

    ///习题订正
    String IsReviseId = "";
    ///学科选择
    String subjectTypeId = "0";
    ///学科知识点
    List<String> questionTypeList = new ArrayList<>();
    ///掌握程度
    List<String> graspTypeList = new ArrayList<>();
    ///是否订正
    List<String> IsReviseidList = new ArrayList<>();
    ///错误原因
    List<String> reason = new ArrayList<>();
    ///错误原因的id和名称
    List<String> errorIdreasonList = new ArrayList<>();
    /**
     * Parallel to errorIdreasonList; reason check box i adds errorIdreasonList.get(i) to reason.
     */
    List<String> errorNamereasonList = new ArrayList<>();
    ///错误次数
    List<String> errorTimes = new ArrayList<>();
    ///未订正ID
    List<String> unCorrectedList = new ArrayList<>();
    ///错误ID
    List<String> errorQuestionIdsList = new ArrayList<>();
    int listsize = 0;


    //////错题列表根据科目
    public void getErrorQuestionPage(int page, int pageSize, String subject_type_id, List question_type, String is_revise, List grasp, String start_time, String end_time) {
        Log.e("shuye", questionTypeList.toString() + errorTimes.toString() + graspTypeList.toString());
        // errorTimes and reason are not parameters; the current field values are sent directly.
        ErrorBookApi.getErrorQuestionPage(getContext(), page, pageSize, subject_type_id, question_type, is_revise, grasp, start_time, end_time,
                errorTimes, reason, new OnActionListener() {
                    @Override
                    public void onSuccess(String MSG, Object data) {
                        // The page data goes to onPostCallback first, so adapter.getCount below
                        // already includes this response.
                        onPostCallback(data);
                        Map map = (Map) data;
                        List<Map> list = (List<Map>) map.get("result");
                        // Rebuilt on each response with the ID of every row in the result list;
                        // the detail page receives this list.
                        unCorrectedList.clear();
                        for (Map map2 : list) {
                            unCorrectedList.add(StringUtil.getString(map2.get("app_error_question_subject_id")));
                        }
                        // The total counts the rows the adapter holds after this response, not a
                        // server-side total.
                        workErrorbookTvTotal.setText("共" + adapter.getCount() + "题目");
                    }
                });
    }

    /**
     * Recolours the subject header and puts the drawable on its right side.
     */
    private void changeTextColor(Drawable drawable, int color) {
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textsubject.setTextColor(getResources().getColor(color));
        textsubject.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * An order of 0 sets the start date and 1 sets the end date; the end date cannot be picked
     * while the start is empty.
     */
    private void setDateTime(final int order) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                if (order == 0) {
                    errorBookStartTime.setText(DateUtil.getDateString(date));
                } else if (order == 1) {
                    if (TextUtils.isEmpty(errorBookStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    errorBookEndTime.setText(DateUtil.getDateString(date));
                }
                // A compare result of 1 means the start is after the end; the end field is then
                // cleared and the user is told why.
                int compare = DateUtil.compare_date(errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString());
                if (compare == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    errorBookEndTime.setText("");
                    return;
                }
            }
        });
        timePickerBuilder.build().show();
    }

    /**
     * Tapping the header toggles the drop-down between open and closed.
     */
    @OnClick(R.id.dropDownMenu)
    public void onDropDownMenu() {
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();

        } else {
            dropDownMenu.close();
        }
    }

    /**
     * Both date fields share this handler and are told apart by view ID.
     */
    @OnClick({R.id.error_book_endtime, R.id.error_book_starttime})
    public void onTimeChoose(TextView textView) {
        switch (textView.getId()) {
            case R.id.error_book_starttime:
                setDateTime(0);
                break;
            case R.id.error_book_endtime:
                setDateTime(1);
                break;
        }

    }

    @OnClick({R.id.error_book_btn_determine, R.id.error_book_btn_cancel})
    public void onDrawBtnClick(View view) {
        switch (view.getId()) {
            case R.id.error_book_btn_determine:   ///确定筛选
                // Exactly one revise choice filters by it; none or both send "". For example,
                // ["1"] gives "1", while ["0","1"] gives "".
                if ((IsReviseidList.size() != 2)  && IsReviseidList.size() != 0) {      ///已订正or未订正
                    IsReviseId = IsReviseidList.get(0);
                } else {   ///未选或全选时则选择全部
                    IsReviseId = "";
                }
                // Confirming always asks for page 1 with a page size of 100.
                getErrorQuestionPage(1, 100, subjectTypeId, questionTypeList, IsReviseId, graspTypeList, errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString());
                drawError.closeDrawer(Gravity.END);
                break;
            case R.id.error_book_btn_cancel://取消抽屉
                drawError.closeDrawer(Gravity.END);
                break;
        }
    }


    /**
     * Does nothing when no row is selected.
     */
    @OnClick(R.id.error_tv_delete)
    public void onErrorTvDelete() {
        if (errorQuestionIdsList.size() > 0) {
            ErrorBookApi.deleteErrorQuestions(getContext(), errorQuestionIdsList, new OnActionListener() {
                @Override
                public void onSuccess(String MSG, Object data) {
                    MsgUtil.showToastSuccess(getContext(), "删除成功！");
                    // Only reached from edit mode, so flipping the flag leaves edit mode; the
                    // selection and select-all box are then reset before reloading.
                    isEditable = !isEditable;
                    errorQuestionIdsList.clear();
                    workErrorbookHshcbSelectAll.setChecked(false);
                    workErrorbookLlEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                    loadPage(adapter.getPage());
                }
            });
        }
    }

    @OnClick(R.id.draw_right)
    public void onDrawClick() {
        drawError.openDrawer(Gravity.END);
    }

    /**
     * The popup offers three positions: 0 opens group review, 1 opens paper correction and reloads
     * on return, 2 toggles edit mode.
     */
    @OnClick(R.id.work_errorbook_tv_review)
    public void onReviewClick() {
        final ErrorBookPopLayout layout = new ErrorBookPopLayout(getContext());
        layout.setCallBack(new ErrorBookPopLayout.CallBack() {
            @Override
            public void callBack(int position) {
                switch (position) {
                    case 0:
                        // 跳转组卷复习
                        NavigatorUtil.openActivity(getContext(), GroupReviewActivity.class);
                        break;
                    case 1:
                        // 跳转批改试卷
                        NavigatorUtil.openActivity(getContext(), CorrectTestPaperActivity.class, new Callback() {
                            @Override
                            public void onCallback(Object data) {
                                loadPage(adapter.getPage());
                            }
                        });
                        break;
                    case 2:
                        // 编辑删除
                        isEditable = !isEditable;
                        // Rows are rebound so their check boxes appear or hide with the new mode.
                        adapter.notifyDataSetChanged();
                        workErrorbookLlEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                        break;
                }
                // The popup closes after any of the three choices.
                layout.dismiss();
            }
        });
        layout.showAsDropDown(wrokErrorbookTvReview);
    }


    private void createClassNamePop() {
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isOpen) {
                // The open state picks the pressed arrow with the check colour; the closed state
                // picks the normal arrow with black text.
                if (isOpen) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable, R.color.work_check_text);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable, R.color.work_textblack);
                }
            }
        });
        // 创建一个线性布局管理器

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器 线性布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(layoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        // Marks the first subject as the checked one in the adapter.
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                textsubject.setText(classNameList.get(position));
                dropDownMenu.close();///关闭popwindow
                // subjectTypeId must be set before getQuestionType, because that request reads it.
                subjectTypeId = classIdList.get(position);
                getQuestionType();
                ///选择科目，已选择的全清空
                errorQuestionIdsList.clear();
                workErrorbookHshcbSelectAll.setChecked(false);
                // Every drawer group is emptied before initRadioButton refills it; without this,
                // the buttons would be added again after the old ones.
                raDiogroupKnowledge.removeAllViews();
                raDiogroupTime.removeAllViews();
                raDiogroupErrorTime.removeAllViews();
                raDiogroupCorrect.removeAllViews();
                raDiogroupUnderstand.removeAllViews();
                raHradiogroupReason.removeAllViews();
                initRadioButton();
                // The filter lists are cleared after the rebuild, so no old question type, count,
                // reason, grasp or revise ID reaches the new request.
                questionTypeList.clear();
                errorTimes.clear();
                reason.clear();
                graspTypeList.clear();
                IsReviseidList.clear();
                createRadioButton(questionIdList, raDiogroupKnowledge);
                // IsReviseidList was just cleared, so this always sets IsReviseId to "".
                if ( (IsReviseidList.size() != 2) && IsReviseidList.size() != 0) {      ///已订正or未订正
                    IsReviseId = IsReviseidList.get(0);
                } else {   ///未选或全选时则选择全部
                    IsReviseId = "";
                }
                // The first page for the new subject is requested with no revise filter and no
                // dates.
                getErrorQuestionPage(1, 100, subjectTypeId, questionTypeList, "", graspTypeList, "", "");
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    /**
     * Each button gets its list index as ID, 99×30 dp in size with 10 dp left and 25 dp top
     * margins, and no button drawable, so only the background shows state.
     */
    private void createRadioButton(List<String> strList, HSHRadioGroup hshRadioGroup) {
        for (int i = 0; i < strList.size(); i++) {
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            param.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radiobutton = new RadioButton(this);
            radiobutton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radiobutton.setText(strList.get(i));
            // IDs restart at 0 in every group; the group listeners rely on ID equals index.
            radiobutton.setId(i);
            radiobutton.setGravity(Gravity.CENTER);
            radiobutton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            radiobutton.setButtonDrawable(new StateListDrawable());
            hshRadioGroup.addView(radiobutton, param);
        }
    }

    /**
     * Builds one check box per entry; type picks which filter list its index writes into.
     */
    private void createCheckBox(List<String> strList, HSHRadioGroup hshRadioGroup, final int type) {
        for (int i = 0; i < strList.size(); i++) {
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            param.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            CheckBox checkBox = new CheckBox(this);
            checkBox.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            checkBox.setText(strList.get(i));
            checkBox.setId(i);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            checkBox.setButtonDrawable(new StateListDrawable());
            // Copied to a final variable so the listener can use the index.
            final int finalI = i;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (type == 0) {
                            questionTypeList.add(questionIdList.get(finalI));
                        } else if (type == 1) {
                            // Index 2 adds two values at once. For example, checking "错3-4次" adds
                            // "3" and "4", and unchecking removes both.
                            switch (finalI + "") {
                                case "2":
                                    errorTimes.add("3");
                                    errorTimes.add("4");
                                    break;
                                case "3":
                                    errorTimes.add("5");
                                    break;
                                default:
                                    errorTimes.add((finalI + 1) + "");
                            }
                        } else if (type == 2) {
                            ///知识点掌握程度
                            graspTypeList.add(graspIdList.get(finalI));
                        } else if (type == 3) {
                            reason.add(errorIdreasonList.get(finalI));
                        } else if (type == 4) {
                            IsReviseidList.add(IsReviseIdList.get(finalI));
                        }
                    } else {
                        // remove(Object) drops one matching entry, which undoes the single add
                        // made when the box was checked.
                        if (type == 0) {
                            questionTypeList.remove(questionIdList.get(finalI));
                        } else if (type == 1) {
                            switch (finalI + "") {
                                case "2":
                                    errorTimes.remove("3");
                                    errorTimes.remove("4");
                                    break;
                                case "3":
                                    errorTimes.remove("5");
                                    break;
                                default:
                                    errorTimes.remove((finalI + 1) + "");
                            }
                        } else if (type == 2) {
                            graspTypeList.remove(graspIdList.get(finalI));
                        } else if (type == 3) {
                            reason.remove(errorIdreasonList.get(finalI));
                        } else if (type == 4) {
                            IsReviseidList.remove(IsReviseIdList.get(finalI));
                        }
                    }
                }
            });
            hshRadioGroup.addView(checkBox, param);
        }
    }


    /**
     * Converts dp to pixels for the current display; at a density of 2.0, 99 dp becomes 198 px.
     */
    private int getIntValue(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Every page load repeats the drawer's revise rule and sends the current filters, so paging
     * keeps the chosen filters.
     */
    @Override
    protected void loadPage(Page page) {
        //重写加载页面的函数，带上侧滑中选择的筛选条件
        ///只选了一项订正状态时按其筛选
        if ( IsReviseidList.size() != 2 && (IsReviseidList.size() != 0)) {
            IsReviseId = IsReviseidList.get(0);
        } else {    ///未选或全选时则选择全部
            IsReviseId = "";
        }
        // When the date views are not bound yet, empty strings are sent in place of their text.
        getErrorQuestionPage(page.getPageNo(), 100, subjectTypeId, questionTypeList, IsReviseId, graspTypeList, errorBookStartTime == null ? "" : errorBookStartTime.getText().toString(), errorBookEndTime == null ? "" : errorBookEndTime.getText().toString());
    }

    // 关闭popwindow
    @Override
    protected void onStop() {
        // Closes an open drop-down when the page stops, so it is not still shown on return.
        super.onStop();
        if (dropDownMenu.isOpen())
            dropDownMenu.close();
    }
}
