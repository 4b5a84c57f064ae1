/*
 * Shows uploaded test papers in a paged list and lets the user filter, open, scan, delete and
 * share them. Filter values live in fields: the subject id from the drop-down, plus the correction
 * status and start and end dates set in the side drawer, plus the search box text. Search, drawer
 * confirm and paging pass the current values to getPaperPage, while picking a subject passes it
 * with empty dates and status. getPaperPage asks ErrorBookApi for up to 100 rows and hands the
 * result to the base page class. setView binds each row and keeps its checkbox in step with
 * paperIdsList, the shared list of selected paper ids that select-all fills and batch delete
 * sends.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ErrorBookApi;
import com.jallevel.yijianapp.errorbook.layout.ShareDialog;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.errorbook.utils.ShareUtils;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/*批改试卷*/
public class CorrectTestPaperActivity extends PageActivity {

    //是否已批改
    String[] arrCorrectStatus = new String[]{"全部", "未批改", "已批改"};
    /**
     * Status filter whose buttons are built in code by createRadioButton, so each button's id
     * equals its index in arrCorrectStatus.
     */
    @BindView(R.id.hshradiogroup_correct_status)
    HSHRadioGroup raDiogroupCorrectStatus;

    //时间筛选
    @BindView(R.id.error_book_starttime)
    TextView errorBookStartTime;
    /**
     * Its text is the end-time filter sent with each query; an empty text sends no end bound.
     */
    @BindView(R.id.error_book_endtime)
    TextView errorBookEndTime;
    /**
     * Time preset group: index 1 and 2 fill both date views with the last 7 or 30 days, and index
     * 0 clears them.
     */
    @BindView(R.id.hshradiogroup_time)
    HSHRadioGroup raDiogroupTime;
    /**
     * Label order must match the cases in the raDiogroupTime listener: 0 all, 1 one week, 2 one
     * month.
     */
    String[] arrTime = new String[]{"全部", "一周内", "1月内"};


    //科目
    List<String> classNameList = new ArrayList<String>();
    /**
     * Server ids aligned by index with classNameList; position 0 pairs "全部" with "", which
     * requests all subjects.
     */
    List<String> classIdList = new ArrayList<String>();
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    /**
     * Shows classNameList in the drop-down; a tap reports a position that indexes both lists.
     */
    DropDownMenuAdapter dropDownMenuAdapter;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.text_subject)
    TextView textsubject;
    /**
     * Status code sent to the server: "" for all, "0" uncorrected, "1" corrected, the same codes
     * each row carries in is_correct.
     */
    String is_correct = "";

    //搜索
    @BindView(R.id.correct_paper_et_search)
    EditText correctPaperetSearch;

    //总数
    @BindView(R.id.work_group_review_tv_total)
    TextView workGroupReviewTvTotal;

    //侧滑抽屉
    @BindView(R.id.draw_error)
    DrawerLayout drawError;

    //布局的修改
    @BindView(R.id.correct_paper_ll_edit)
    LinearLayout correctPaperLlEdit;
    /**
     * Checking it replaces paperIdsList with the id of every loaded row; unchecking empties it.
     */
    @BindView(R.id.correct_paper_hshcb_select_all)
    HSHCheckBox correctPaperHshcbSelectAll;
    @BindView(R.id.correct_paper_tv_delete)
    TextView correctPaperTvDelete;

    //筛选分类的id
    String subjectTypeId = "";

    //是否处于编辑状态
    private boolean isEditable = false;

    /*设置布局*/
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout must be in place before the base class and ButterKnife look up views in it.
        setContentView(R.layout.work_errorbook_correct_test_paper_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        // initView uses bound views (drop-down, radio groups, select-all), so it has to run after
        // bind.
        initView();
    }

    /*子项布局*/
    @Override
    protected int getItemLayoutId() {
        return R.layout.work_errorbook_correct_test_paper_activity_item;
    }


    /*初始化试卷集合*/
    List<String> paperIdsList = new ArrayList<>();

    /*设置值*/
    @Override
    protected void setView(View v, Map item) {
        // Rows are rebound as the list scrolls or refreshes, so every listener is attached again
        // here and the checkbox state is read from paperIdsList rather than kept in the view.
        super.setView(v, item);

        //长按编辑
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag is shared by all rows; notifyDataSetChanged rebinds every row so each
                // checkbox follows the new mode, and the edit bar shows or hides with it.
                isEditable = !isEditable;
                adapter.notifyDataSetChanged();  //刷新适配器
                correctPaperLlEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        //多选框
        HSHCheckBox checkBox = (HSHCheckBox) v.findViewById(R.id.correct_paper_hsh_checkbox);
        checkBox.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        //是否已批改
        TextView hasCorret = (TextView) v.findViewById(R.id.correct_paper_tv_has_correct);
        //批改试卷
        TextView correctPaper = (TextView) v.findViewById(R.id.correct_paper_tv_correct_paper);
        //上传时间
        TextView recyclerTiem = (TextView) v.findViewById(R.id.correct_paper_tv_time);
        //查看试卷
        final TextView pageDetails = (TextView) v.findViewById(R.id.correct_paper_tv_pagedetails);
        pageDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the row's thumb image in a popup with zoom and share.
                createOnlineSeePop(StringUtil.getString(item.get("thumb")));
            }
        });

        // Keeps only the text before the first space, so a date-time value shows just its date
        // part.
        recyclerTiem.setText(item.get("create_date").toString().split(" ")[0]);
        // "0" marks an uncorrected paper (red tag, action to correct it) and "1" a corrected one
        // (blue tag, action to view details); any other value leaves these texts as they were.
        if (item.get("is_correct").equals("0")) {
            hasCorret.setText("未批改");
            hasCorret.setBackgroundResource(R.drawable.ic_wrongbook_red);
            correctPaper.setText("批改试卷");
        } else if (item.get("is_correct").equals("1")) {
            hasCorret.setText("已批改");
            hasCorret.setBackgroundResource(R.drawable.ic_wrongbook_blue);
            correctPaper.setText("查看详情");
        }

        /**判断是否被选中*/
        final String papId = item.get("app_paper_id").toString(); //定义一个固定的id
        // The checked state comes from paperIdsList on each bind, so selections survive scrolling
        // and select-all only needs to refresh the adapter.
        if (paperIdsList != null && paperIdsList.contains(papId)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        /**
         * 监听多选状态改变的
         */
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps change the list. setChecked during binding or select-all also
                // fires this listener, and a reused row view may still hold an earlier row's
                // listener, so programmatic changes must not add or remove ids.
                if (!buttonView.isPressed()){
                    return;
                }
                if (isChecked) {
                    paperIdsList.add(papId);
                } else {
                    // remove(Object) drops the first matching id string.
                    paperIdsList.remove(papId);
                }
            }
        });

        //跳转至批改页面
        correctPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // papId is the argument for CorrectActivity; when it returns, the current page
                // reloads so the row shows its new status.
                NavigatorUtil.openActivity(getContext(), CorrectActivity.class, papId, new Callback() {
                    @Override
                    public void onCallback(Object result) {
                        loadPage(adapter.getPage()); //刷新数据
                    }
                });
            }
        });
    }


    private void initView() {
        //全部科目
        classNameList.add("全部");
        // Names and ids are read from the same asset key, so after the leading "全部" and "" pair
        // they stay aligned by index.
        classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));
        classIdList.add("");
        classIdList.addAll(CommUtils.getTheListOfAssetsUtilId("task.subject_type"));
        // 科目显示
        createClassNamePop();
        // 按照是否批改和时间筛选
        initRadioButton();

        //全选按钮监听
        correctPaperHshcbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses only the rows loaded now through getDataList, not every page on the server.
                if (isChecked) {
                    List<Map> dataList = getDataList();
                    paperIdsList.clear();
                    for (Map map:dataList){
                        paperIdsList.add(map.get("app_paper_id").toString());
                    }
                }else{
                    paperIdsList.clear();
                }
                // Rebinds the rows so each checkbox reads the updated list.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化状态和时间筛选器
     */
    private void initRadioButton() {
        //未批改，批改状态
        createRadioButton(Arrays.asList(arrCorrectStatus), raDiogroupCorrectStatus);
        //时间筛选
        createRadioButton(Arrays.asList(arrTime), raDiogroupTime);
        //批改状态添加监听
        raDiogroupCorrectStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id equals the button index set in createRadioButton: 0 gives "", 1
                // gives "0", 2 gives "1". The listener only stores the value; the query runs on
                // drawer confirm or search.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        is_correct = "";
                        break;
                    case 1:
                        is_correct = "0";
                        break;
                    case 2:
                        is_correct = "1";
                        break;
                }
            }
        });

        //时间选择器添加监听
        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

                // Same index mapping; presets write dates into the views that every query reads,
                // e.g. index 1 sets the start to DateUtil.getOldDate(-7) and the end to the
                // current time.
                switch (radioGroup.getCheckedRadioButtonId()) {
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
        //设置初始默认值
        errorBookStartTime.setText("");
        errorBookEndTime.setText("");
        // The first button of each group is checked while it is built, before these listeners are
        // attached, so the values for "all" are set here directly; this also resets them when the
        // subject picker rebuilds the groups.
        is_correct = "";
    }


    /*======================选项>>=========================*/
    /**
     * 科目选择文字颜色及图标
     *
     * @param drawable
     * @param i
     */
    private void changeTextColor(Drawable drawable, int i) {
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // i is a color resource id resolved here; the drawable is set on the right side of the
        // subject text.
        textsubject.setTextColor(getResources().getColor(i));
        textsubject.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 选择时间的方法
     */
    private void setDateTime(final int order) {
        // order 0 writes the picked date into the start view, order 1 into the end view.
        TimePickerView pv = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (order == 0) {
                    errorBookStartTime.setText(DateUtil.getDateString(date));
                } else if (order == 1) {
                    // An end date can only be picked once a start date is set; otherwise the pick
                    // is dropped with a message.
                    if (TextUtils.isEmpty(errorBookStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    errorBookEndTime.setText(DateUtil.getDateString(date));
                }

                //判断两个时间谁大
                if (DateUtil.compare_date(errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString()) == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    errorBookEndTime.setText("");
                    return;
                }
            }
        }).build();
        pv.show();
    }

    /*======================选项<<=========================*/

    @OnClick(2131230907)
    public void onSearch() {
        // Starts from page 1 with 100 rows, the current drawer filters, subject and keyword.
        getPaperPage(1, 100, subjectTypeId,
                errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString(),
                is_correct, getText(correctPaperetSearch));
    }

    /**
     * 批量删除试卷
     */
    @OnClick(2131230912)
    public void onDeleteClick() {
        // With nothing selected, no request is sent.
        if (paperIdsList.size() > 0) {
            ErrorBookApi.deletePapers(getContext(), paperIdsList, new OnActionListener() {
                @Override
                public void onSuccess(String actionCode, Object result) {
                    MsgUtil.showMsg(getContext(), "删除成功");
                    paperIdsList.clear();
                    // Unchecking select-all fires its listener, which clears the list again and
                    // refreshes the rows.
                    correctPaperHshcbSelectAll.setChecked(false);
                    // Toggles rather than sets the flag, leaving edit mode when it was on, then
                    // hides the edit bar and reloads the current page.
                    isEditable = !isEditable;
                    correctPaperLlEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                    loadPage(adapter.getPage()); //刷新数据
                }
            });
        }
    }


    /**
     * 科目选择下拉按钮
     */
    @OnClick(2131231581)
    public void onDropDownMenu() {
        //科目选择下拉列表
        if (!dropDownMenu.isOpen()) {
            // Toggles the subject drop-down; its open-change listener swaps the arrow icon and
            // text color.
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    /**
     * 侧滑取消或者确定
     *
     * @param view
     */
    @OnClick({R.id.correct_btn_cancel, R.id.correct_btn_determine})
    public void onDrawBtnClick(View view) {
        switch (view.getId()) {
            // Cancel only closes the drawer; status and dates chosen there stay in the fields and
            // apply to the next query.
            case R.id.correct_btn_cancel:
                drawError.closeDrawer(Gravity.END);
                break;
            // Confirm queries page 1 with the drawer's values, then closes the drawer.
            case R.id.correct_btn_determine:
                //刷新界面
                getPaperPage(1, 100, subjectTypeId,
                        errorBookStartTime.getText().toString(),
                        errorBookEndTime.getText().toString(), is_correct, getText(correctPaperetSearch));
                //关闭侧滑
                drawError.closeDrawer(Gravity.END);
                break;
        }

    }

    /**
     * 侧滑
     */
    @OnClick(2131231560)
    public void onDrawClick() {
        // The drawer opens from the end edge, the same edge the drawer buttons close.
        drawError.openDrawer(Gravity.END);
    }

    /**
     * 开启扫码
     */
    @OnClick(2131230906)
    public void onScan() {
        // The scan result's string form is used as the paper id for CorrectActivity; when that
        // returns, the current page reloads.
        NavigatorUtil.openActivity(getContext(), ScanActivity.class, new Callback() {
            @Override
            public void onCallback(Object result) {
                NavigatorUtil.openActivity(getContext(), CorrectActivity.class, result.toString(), new Callback() {
                    @Override
                    public void onCallback(Object result) {
                        loadPage(adapter.getPage()); //刷新数据
                    }
                });
            }
        });
    }    //错题本时间选择

    @OnClick({R.id.error_book_starttime, R.id.error_book_endtime})
    public void onTimeChoose(TextView view) {
        // The start view picks with order 0 and the end view with order 1.
        switch (view.getId()) {
            case R.id.error_book_starttime:
                //按钮为时间选择
                setDateTime(0);
                break;
            case R.id.error_book_endtime:
                setDateTime(1);
                break;
        }
    }

    //科目
    private void createClassNamePop() {
        // Open state shows the pressed arrow and highlight color, closed state the normal arrow
        // and black text.
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isOpen) {
                if (isOpen) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable, R.color.work_check_text);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable, R.color.work_textblack);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(layoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // position indexes both lists, e.g. position 0 shows "全部" and sets subjectTypeId
                // to "", requesting every subject.
                textsubject.setText(classNameList.get(position));
                dropDownMenu.close();

                //传数据给后台
                subjectTypeId = classIdList.get(position);
                // Empty dates and status are sent, matching the reset of the drawer below; the
                // search keyword is kept.
                getPaperPage(1, 100, subjectTypeId, "", "", "", getText(correctPaperetSearch));
                //子项的选择和全选也需要重置
                paperIdsList.clear();
                correctPaperHshcbSelectAll.setChecked(false);

                //重置有关时间和批改状态的选择
                raDiogroupCorrectStatus.removeAllViews();
                raDiogroupTime.removeAllViews();
                initRadioButton();  //重新生成选择器
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    /**
     * 获取批改数据列表
     *
     * @param pageNo
     * @param size
     * @param type
     * @param startTime
     * @param endTime
     * @param isCorrect
     * @param keyword
     */
    private void getPaperPage(int pageNo, int size, String type, String startTime, String endTime, String isCorrect, String keyword) {
        // The result goes to onPostCallback in the base page class; the total label then shows the
        // adapter's count after that call.
        ErrorBookApi.getPaperPage(getContext(), pageNo, size, type, startTime, endTime, isCorrect, keyword, new OnActionListener() {
            @Override
            public void onSuccess(String actionCode, Object result) {
                onPostCallback(result);
                //数量显示
                workGroupReviewTvTotal.setText("共" + adapter.getCount() + "题目");
            }
        });
    }

    /**
     * 动态生成 RadioButton
     *
     * @param list
     * @param viewGroup
     */
    private void createRadioButton(List<String> list, HSHRadioGroup viewGroup) {
        // One button per label, with id set to its index, which both group listeners rely on.
        for (int i = 0; i < list.size(); i++) {
            //参数一：宽; 参数二：高
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            //参数说明：左，上，右，下
            layoutParams.setMargins(getIntValue(10), getIntValue(25), 0, 0);

            //--------------------------------------------------------------------------
            //创建一个新RadioButton按钮
            RadioButton rb = new RadioButton(this);
            //判断选中和未选中的背景图片
            rb.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            rb.setText(list.get(i));
            rb.setId(i);
            rb.setGravity(Gravity.CENTER);      //内容居中
            rb.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));    //设置字体颜色
            // An empty StateListDrawable hides the radio circle, so the background drawable alone
            // shows the checked state.
            rb.setButtonDrawable(new StateListDrawable());      //清除原文本前的单选样式(即隐藏单选按钮)
            //默认置为true选中
            if (i == 0) rb.setChecked(true);
            //将创建的按钮添加到RadioGroup中
            viewGroup.addView(rb, layoutParams);
        }
    }

    //屏幕适配方法
    private int getIntValue(int osp) {
        // Converts dp to pixels using the display density and truncates, e.g. at density 2.0, 99
        // dp gives 198 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, osp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected String getActivityStringTitle() {
        return "批改作业";
    }

    @Override
    protected void onBack(View view) {
        // Both the toolbar back action and the hardware back key close the activity through
        // closeActivity.
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        onBack(null);
    }

    /**
     * Called by the base page class for paging and refresh; the page size stays 100, as in the
     * other queries.
     */
    @Override
    protected void loadPage(Page page) {
        // Guards against the time views being null, since ButterKnife.bind runs only after
        // super.createContentView. Paging and refresh keep the current search text.
        getPaperPage(page.getPageNo(),
                100,
                subjectTypeId,
                (errorBookStartTime == null) ? "" : errorBookStartTime.getText().toString(),
                (errorBookEndTime == null) ? "" : errorBookEndTime.getText().toString(),
                is_correct,
                (correctPaperetSearch == null) ? "" : getText(correctPaperetSearch));
    }

    /*查看试卷大图*/
    private void createOnlineSeePop(String thumb) {
        //获取分辨率
        Display defaultDisplay = ((WindowManager) getContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // From API 19 getRealSize includes the system bars; older versions fall back to getSize.
        if (Build.VERSION.SDK_INT >= 19) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }

        View contentView = View.inflate(getContext(), R.layout.work_errorbook_correct_pop, null);

        final TextView tvShare = contentView.findViewById(R.id.work_errorbook_start_group_review_tv_share);
        final PhotoView photoView = contentView.findViewById(R.id.work_errorbook_start_group_photo);
        //加载互联网图片
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(thumb)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        photoView.setImageBitmap(resource);
                        //分享监听
                        tvShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShareDialog dialog = new ShareDialog(getContext());
                                dialog.setCallBack(new ShareDialog.CallBack() {
                                    @Override
                                    public void onClick(int shareType) {
                                        //微信
                                        if (shareType == 0) {
                                            // The first button shares the bitmap as an image; the
                                            // second turns it into a PDF, uploads it and shares a
                                            // web link to it.
                                            HSHAlertDialog.showDialog(getContext(), "提示", "请选择分享文件类型", "jpg", "pdf", true, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    ShareUtils.WxBitmapShare(getContext(), resource, SHARE_MEDIA.WEIXIN);
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //将图片保存为pdf
                                                    String filePath = getContext().getExternalFilesDir("MyDate").getAbsolutePath();
                                                    String pdfName = "Pdf_" + System.currentTimeMillis() + ".pdf";
                                                    ShareUtils.saveBitmapForPdf(resource, filePath, pdfName, (float) 720);
                                                    //上传到服务器
                                                    uploadBaseMap(filePath + "/" + pdfName, new Callback() {
                                                        @Override
                                                        public void onCallback(Object result) {
                                                            UMWeb web = new UMWeb("http://files.example/upload/" + result);
                                                            //分享标题
                                                            web.setTitle(Session.getUserName() + "给您分享了一份试卷！");
                                                            //设置缩略图
                                                            web.setThumb(new UMImage(getContext(), R.drawable.ic_login_logo));
                                                            //设置描述
                                                            web.setDescription("点击查看试卷内容");
                                                            //分享
                                                            ShareUtils.WxWebShare(getContext(), web);
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            // Other share types only show a toast.
                                            Toast.makeText(getContext(), "qq", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                });

        // The popup is sized from the screen: 80% of the width and 70% of the height, e.g. 1080 by
        // 1920 gives 864 by 1344.
        PopupLayout mPopupLayout = PopupLayout.init(getContext(), contentView);
        mPopupLayout.setUseRadius(false);
        //设置宽度和高度
        mPopupLayout.setWidth((int) ((point.x) * 0.8), false); //宽为屏幕的80%
        mPopupLayout.setHeight((int) ((point.y) * 0.7), false);//高为屏幕的70%
        mPopupLayout.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * 上传文件
     */
    private void uploadBaseMap(String filePath, final Callback callback) {
        try {
            // Uploads the file under the "paper" key; progress callbacks are left empty.
            new HttpConnectionAsyncTask().uploadFile("paper", filePath, new HttpConnectionAsyncTask.OnProgressListener() {
                @Override
                public void onProgress(Integer progress) {
                }

                @Override
                public void onIndexProgress(Integer progress, Integer index, Integer size) {
                }

                @Override
                public void onSuccess(String result) {
                    //解析上传结果，返回相对路径
                    Map map = JSONUtil.parseJSONToMap(result);
                    // Passes the relPath field of the JSON reply to the callback as a string.
                    callback.onCallback("" + map.get("relPath"));
                }

                @Override
                public void onError(String message) {
                    MsgUtil.showToastFailure(getContext(), "操作失败");
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the upload reach this toast. Failures reported
            // through onError show the same toast, and the callback is never called.
            MsgUtil.showToastFailure(getContext(), "操作失败");
        }
    }


}
