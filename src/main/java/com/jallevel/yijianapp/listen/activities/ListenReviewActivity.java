/*
 * Shows a review list of dictation questions the user got wrong, fetched from ListenApi and
 * filtered by subject, review period, date range and error count. Every filter change ends in
 * getReviewDictationQuestion. Its callback caches the response in Mydata and flattens it in
 * onPostCallback into one list of section-title strings followed by question maps, which getView
 * draws as header or content rows. One DropDownMenuView with one adapter over popList serves both
 * the subject and review-time headers, and clossesItem records which one opened it. The side
 * drawer holds the date buttons, date pickers and error-count checkboxes, applied by its confirm
 * button.
 */
package com.jallevel.yijianapp.listen.activities;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ListenReviewActivity extends ListActivity {
    @BindView(R.id.text_listen_review_subject)
    TextView textListenReviewSubject;
    @BindView(R.id.text_listen_review_time)
    TextView textListenReviewTime;
    @BindView(R.id.text_listen_review_filter)
    TextView textListenReviewFilter;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.draw_listen)
    DrawerLayout drawListen;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    DropDownMenuAdapter dropDownMenuAdapter;
    /**
     * Either "0" or "1", copied from classIdList; "0" selects the sz/cy response keys and the 语文
     * subject label, any other value the dc/jx keys.
     */
    String subjectTypeId = "0";
    /**
     * 0 while the dropdown serves the subject header, 1 while it serves the review-time header;
     * read by the pick callback and by changeTextColor.
     */
    int clossesItem = 0;
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    List<String> reviewTimeList = new ArrayList<>();
    List<String> popList = new ArrayList<>();
    /**
     * Index of the chosen subject, given back to the dropdown adapter as its checked row each time
     * the subject menu reopens.
     */
    int subjectIsCheck = 0;
    int reviewTime = 0;//复习时长时间标识id
    @BindView(R.id.hshradiogroup_time)
    HSHRadioGroup raDiogroupTime;
    @BindView(R.id.error_book_endtime)
    TextView listenEndTime;
    @BindView(R.id.error_book_starttime)
    TextView listenStartTime;
    @BindView(R.id.hshradiogroup_errortime)
    HSHRadioGroup raDiogroupErrorTime;

    String[] arrTime = {"全部", "当天", "一周内", "一月内"};
    String[] arrErrorTime = {"错1次", "错2次", "错3-4次", "错5次以上"};
    @BindView(R.id.listen_detail_listen_text_hint)
    TextView listenDetailListenTextHint;
    String[] groupArr = {"生字复习", "词语复习", "单词复习", "句型复习"};
    /**
     * Kept in step with the drawer checkboxes and sent with every request, including dropdown
     * picks, not only the drawer confirm.
     */
    List<String> errorTimes = new ArrayList<>();
    /**
     * Section titles; getView treats any row equal to one of these strings as a header.
     */
    List groupList = new ArrayList();
    String workId;  //作业Id


    @Override
    protected String getActivityStringTitle() {
        return "复习";
    }

    @Override
    protected void parseParameters(Object object) {
        workId = StringUtil.getTrim(object);
        // An empty work id only hides the hint; the first request below still runs with subject
        // "0" and whatever the date fields hold.
        if(workId.equals("")){
            listenDetailListenTextHint.setVisibility(View.GONE);
        }
        getReviewDictationQuestion(subjectTypeId, getText(listenStartTime), getText(listenEndTime), 0, workId);//作业Id
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.listen_listen_review_activity);
        // initView runs after ButterKnife.bind because it uses bound views such as dropDownMenu
        // and the radio groups.
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();//初始化分组标题
    }

    private void initData() {
        groupList = Arrays.asList(groupArr);


    }

    //听力——复习——获取复习听写题
    private void getReviewDictationQuestion(String subjectTypeID, String startTime, String endTime, int haveReviewTime, String workId) {
        // Each response replaces the whole list through onPostCallback; earlier results are not
        // merged.
        ListenApi.getReviewDictationQuestion(getContext(), subjectTypeID, startTime, endTime, errorTimes, haveReviewTime, workId, new OnActionListener() {
            @Override
            public void onSuccess(String api, Object data) {
                // Cached so OnListenAgain can forward the raw response map.
                Mydata=data;
                onPostCallback(data);
            }
        });
    }
    Object Mydata;
    @Override
    protected void onPostCallback(Object data) {
        List list = new ArrayList();
        // Each group is added after its title, and the title is added only when the group has
        // items. Example: two sz items and no cy items give [生字复习, q1, q2]. Both keys are expected
        // in the response map.
        if (subjectTypeId.equals("0")) {
            Map map = (Map) data;
            List szList = (List) map.get("sz_dictation_question");
            List cyList = (List) map.get("cy_dictation_question");
            if (szList.size() > 0) {
                list.add("生字复习");
            }
            list.addAll(szList);
            if (cyList.size() > 0) {
                list.add("词语复习");
            }
            list.addAll(cyList);
        } else {
            Map map = (Map) data;
            List dcList = (List) map.get("dc_dictation_question");
            List jxList = (List) map.get("jx_dictation_question");
            if (dcList.size() > 0) {
                list.add("单词复习");
            }
            list.addAll(dcList);
            if (jxList.size() > 0) {
                list.add("句型复习");
            }
            list.addAll(jxList);
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        //初始化数据
        classNameList = Arrays.asList("语文", "英语");
        // Parallel to classNameList: dropdown row i shows classNameList[i] and sets subjectTypeId
        // to classIdList[i].
        classIdList = Arrays.asList("0", "1");
        // The row index becomes reviewTime, so 周复习 is sent as 0 and 月复习 as 1.
        reviewTimeList.add("周复习");
        reviewTimeList.add("月复习");
        //弹出框默认语文
        popList.addAll(classNameList);
        // The dropdown starts on subject names because popList is filled before creatPop builds
        // the adapter over it.
        creatPop();
        initRadioButton();

    }

    private void initRadioButton() {
        createRadioButton(Arrays.asList(arrTime), raDiogroupTime);
        createCheckBox(Arrays.asList(arrErrorTime), raDiogroupErrorTime);
        //听写时间单选框
        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids equal their index in arrTime. Case 0 clears both dates, case 1 runs
                // from today's date to now, and cases 2 and 3 start from DateUtil.getOldDate(-7)
                // and getOldDate(-30). The listener is attached after the buttons are built, so
                // the initial check of button 0 does not fire it.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        listenStartTime.setText("");
                        listenEndTime.setText("");
                        break;
                    case 1:
                        listenStartTime.setText(DateUtil.getNowDateString());
                        listenEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        listenStartTime.setText(DateUtil.getOldDate(-7));
                        listenEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 3:
                        listenStartTime.setText(DateUtil.getOldDate(-30));
                        listenEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                }
            }
        });

    }

    private void createRadioButton(List<String> nameList, HSHRadioGroup mRadioGroup) {
        for (int i = 0; i < nameList.size(); i++) {
            // Sizes are in dp, turned into pixels by getIntValue: each button is 99x30 dp with 10
            // dp left and 25 dp top margins.
            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            //radioButton之间的间距
            radioParams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(nameList.get(i));
            // Ids are list indexes, which the time listener switches on; both groups reuse ids 0
            // to 3 in separate parents.
            radioButton.setId(i);
            radioButton.setGravity(Gravity.CENTER);//使文字居中
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable removes the radio circle, so only the selector background
            // shows the checked state.
            radioButton.setButtonDrawable(new StateListDrawable());
            if (i == 0) {
                radioButton.setChecked(true);
            }
            mRadioGroup.addView(radioButton, radioParams);
        }
    }

    private void createCheckBox(List<String> nameList, HSHRadioGroup mRadioGroup) {
        // Built like the radio buttons, but as separate checkboxes, so several error counts can be
        // combined.
        for (int i = 0; i < nameList.size(); i++) {

            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            //checkBox之间的间距
            radioParams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            CheckBox checkBox = new CheckBox(this);
            checkBox.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            checkBox.setText(nameList.get(i));
            checkBox.setId(i);
            checkBox.setGravity(Gravity.CENTER);//使文字居中
            checkBox.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            checkBox.setButtonDrawable(new StateListDrawable());
            final int finalI = i;
            // 第3项对应错3、4次，第4项对应错5次及以上，其余为错(序号+1)次
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // Checking appends this box's counts, and unchecking removes one copy of
                        // each. So after checking boxes 0 and 2 the list is [1, 3, 4].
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
                                break;
                        }
                    } else {
                        switch (finalI + "") {
                            case "2":
                                errorTimes.remove("3");
                                errorTimes.remove("4");
                                break;
                            case "3":
                                errorTimes.remove("5");
                                break;
                            default:
                                errorTimes.remove(finalI + 1 + "");
                                break;
                        }
                    }
                }
            });

            mRadioGroup.addView(checkBox, radioParams);
        }
    }

    private int getIntValue(int value) {

        // Converts dp to pixels and truncates; at density 2.0, 30 dp becomes 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.getResources().getDisplayMetrics());

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A header row is recognised by string equality with a section title; every other row is
        // cast to a map with "answer" and "error_times". A fresh view is inflated for every row,
        // and the passed-in view is not reused. Example: error_times 3 renders as 错3次.
        if (groupList.contains(adapter.getDataItem(i))) {
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listen_listen_review_item_header, null);
            TextView textView = (TextView) view.findViewById(R.id.listen_listen_review_item_title);
            textView.setText(adapter.getDataItem(i) + "");
        } else {
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listen_listen_review_item_content, null);
            TextView tv_answer = (TextView) view.findViewById(R.id.listen_listen_review_item_tv_answer);
            TextView tv_error_times = (TextView) view.findViewById(R.id.listen_listen_review_item_tv_error_times);
            tv_answer.setText(StringUtil.getTrim(((Map) adapter.getDataItem(i)).get("answer")));
            tv_error_times.setText("错" + StringUtil.getTrim(((Map) adapter.getDataItem(i)).get("error_times")) + "次");
        }
        return view;
    }

    @OnClick(R.id.text_listen_review_subject)
    public void onClassNameClick() {
        // Puts the shared dropdown in subject mode: refills popList, marks the current subject row
        // and opens; a tap while it is open closes it instead.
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

    @OnClick(R.id.btn_oncemore)
    public void OnListenAgain() {
        // Does nothing until a fetch has produced rows. The cached response map itself gets a
        // "subject" entry chosen by subjectTypeId. It is passed as dataList, with ishardListening
        // true, to DictationActivity, and then this screen finishes.
        if (adapter.getList().size() > 0) {
            Map map = (Map) Mydata;
            Map intent = new Hashtable();
            if (subjectTypeId.equals("0")) {
                map.put("subject", "语文");
            } else {
                map.put("subject", "英语");
            }

            intent.put("ishardListening",true);

            intent.put("dataList", map);
            NavigatorUtil.openActivity(getContext(), DictationActivity.class, intent);
            finish();//结束界面
        }

    }

    //听力复习——清除、确定筛选按钮点击事件
    @OnClick({R.id.error_book_btn_cancel, R.id.error_book_btn_determine})
    public void onDrawBtnClick(View view) {
        switch (view.getId()) {
            // Cancel only closes the drawer; checked error counts stay in errorTimes and go out
            // with later requests.
            case R.id.error_book_btn_cancel:
                drawListen.closeDrawer(Gravity.END);
                break;
            // Sends the drawer's start and end text together with errorTimes.
            case R.id.error_book_btn_determine:
                // The confirm button sends -1 as the review time, unlike the
                // dropdown selection.
                getReviewDictationQuestion(subjectTypeId, getText(listenStartTime), getText(listenEndTime), -1,workId);
                drawListen.closeDrawer(Gravity.END);
                break;
        }
    }

    @OnClick(R.id.text_listen_review_time)
    public void onReviewTimeClick() {
        if (!dropDownMenu.isOpen()) {
            // Same as the subject handler but for review time, with reviewTime marked as the
            // checked row.
            clossesItem = 1;
            popList.clear();
            popList.addAll(reviewTimeList);
            dropDownMenuAdapter.ischeck = reviewTime;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    //打开筛选抽屉
    @OnClick(R.id.text_listen_review_filter)
    public void onReviewFilterClick() {
        drawListen.openDrawer(Gravity.END);
    }

    //选择时间
    @OnClick({R.id.error_book_starttime, R.id.error_book_endtime})
    public void onTimeChoose(TextView view) {
        // order 0 targets the start field and 1 the end field in setDateTime.
        int order = 0;
        switch (view.getId()) {
            case R.id.error_book_starttime:
                order = 0;
                setDateTime(order);
                break;
            case R.id.error_book_endtime:
                order = 1;
                setDateTime(order);
                break;
        }

    }

    private void creatPop() {
        // Opening or closing swaps the arrow icon and text color on whichever header clossesItem
        // names.
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isopen) {
                if (isopen) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable, R.color.work_check_text);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable, R.color.work_textblack);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(linearLayoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(popList);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int i) {
                // The picked index goes to whichever header opened the menu. The refetch then
                // sends empty dates, the current subject, reviewTime and errorTimes, so drawer
                // dates are not used here.
                if (clossesItem == 0) {
                    textListenReviewSubject.setText(popList.get(i));
                    subjectTypeId = classIdList.get(i);//获取试题科目id
                    subjectIsCheck = i;
                } else if (clossesItem == 1) {
                    textListenReviewTime.setText(popList.get(i));
                    reviewTime = i;
                }
                getReviewDictationQuestion(subjectTypeId, "", "", reviewTime,workId);
                dropDownMenu.close();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    private void changeTextColor(Drawable drawable, int color) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (clossesItem == 0) {
            textListenReviewSubject.setTextColor(getResources().getColor(color));
            textListenReviewSubject.setCompoundDrawables(null, null, drawable, null);
        } else if (clossesItem == 1) {
            textListenReviewTime.setTextColor(getResources().getColor(color));
            textListenReviewTime.setCompoundDrawables(null, null, drawable, null);
        }

    }

    private void setDateTime(final int order) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start date is accepted at once, but an end date is refused until a start
                // exists. After either pick, a compare_date result of 1 for start against end
                // clears the end date and shows a message.
                if (order == 0) {
                    listenStartTime.setText(DateUtil.getDateString(date));
                } else if (order == 1) {
                    if (TextUtils.isEmpty(listenStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    listenEndTime.setText(DateUtil.getDateString(date));
                }
                if (DateUtil.compare_date(listenStartTime.getText().toString(), listenEndTime.getText().toString()) == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    listenEndTime.setText("");
                    return;
                }
            }
        });
        timePickerBuilder.build().show();
    }
}
