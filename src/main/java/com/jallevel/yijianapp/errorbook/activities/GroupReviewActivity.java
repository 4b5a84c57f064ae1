/*
 * Shows a filterable list of wrong-answer questions for one subject and lets the user tick
 * questions to build a review set. A right-side drawer holds option groups built at runtime from
 * constant arrays, asset dictionaries and a server list of question types. Their check listeners
 * fill the filter lists, and the confirm button, subject picks and loadPage all pass those lists
 * to getErrorQuestionPage. setView binds each result row and keeps its checkbox in step with
 * errorQuestionIdsList, which the select-all box and subject changes also reset. Start review
 * hands the subject id and the selected rows to StartGroupReviewActivity.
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
import com.jallevel.yijianapp.errorbook.utils.CommUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list screen: PageActivity calls loadPage and setView, and this class supplies the query
 * and the row binding.
 */
public class GroupReviewActivity extends PageActivity {


    /**
     * Holds the question-type checkboxes; it is filled only when the question-type request
     * returns.
     */
    @BindView(R.id.hshradiogroup_knowledge_subject)
    HSHRadioGroup raDiogroupKnowledgeSubject;
    @BindView(R.id.work_group_review_hshcb_select_all)
    HSHCheckBox workGroupReviewHshcbSelectAll;
    @BindView(R.id.hshradiogroup_wrong_times)
    HSHRadioGroup raDiogroupWrongTime;
    @BindView(R.id.hshradiogroup_time)
    HSHRadioGroup raDiogroupTime;
    @BindView(R.id.hshradiogroup_knowledge_point)
    HSHRadioGroup raDiogroupKnowPoint;
    @BindView(R.id.text_subject)
    TextView textsubject;
    @BindView(R.id.draw_error)
    DrawerLayout drawError;
    @BindView(R.id.error_book_starttime)
    TextView errorBookStartTime;
    @BindView(R.id.error_book_endtime)
    TextView errorBookEndTime;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.hshradiogroup_correct)
    HSHRadioGroup raDiogroupCorrect;
    @BindView(R.id.hshradiogroup_understand)
    HSHRadioGroup raDiogroupUnderstand;
    @BindView(R.id.hshradiogroup_similar_subject)
    HSHRadioGroup raDiogroupSimilarSubject;
    @BindView(R.id.hshradiogroup_reason)
    HSHRadioGroup raHradiogroupReason;
    @BindView(R.id.work_group_review_tv_total)
    TextView workroupReviewTvTotal;
    @BindView(R.id.work_group_review_ll_edit)
    LinearLayout workErrorbookLlEdit;

    /**
     * Question-type values from the server, in the same order as the type-0 checkboxes, so
     * checkbox index i maps to entry i.
     */
    List<String> questionIdList= new ArrayList<>();
    /**
     * 最近一次题型请求的序号
     */
    private int questionTypeRequest = 0;
    /**
     * Labels for the error-count checkboxes; createCheckBox turns index 0..3 into the counts "1",
     * "2", "3" and "4", and "5".
     */
    String [] arrWrongTime={"错1次","错2次","错3-4次","错5次以上"};
    String [] arrTime={"全部","一周内","1月内"};
    String [] arrKnowledgePoint={"全部","文言文","唐诗","宋词"};
    String [] arrUnderstand ={"全部","不懂","基本懂","掌握"};
    String [] arrSimilarSubject={"全部","一道题","二道题","三道题"};

    /**
     * 是否订正ID
     */
    String IsReviseId="";
    /**
     * 科目ID
     */
    String subjectTypeId = "0";

    DropDownMenuAdapter dropDownMenuAdapter;
    /**
     * 掌握程度
     */
    List<String> graspList = new ArrayList<>();
    /**
     * 掌握程度ID
     */
    List<String> graspIdList = new ArrayList<>();
    /**
     * Error-count values sent with every query; filled and emptied by the type-1 checkboxes.
     */
    List<String> errorTimes = new ArrayList<>();
    /**
     * Reason ids sent with every query; filled by the type-3 checkboxes from errorIdreasonList.
     */
    List<String> reason = new ArrayList<>();
    /**
     * Ticked question types, taken from questionIdList by checkbox index.
     */
    List<String> questionTypeList = new ArrayList<>();
    /**
     * Ticked mastery ids, taken from graspIdList by checkbox index.
     */
    List<String> graspTypeList = new ArrayList<>();
    /**
     * Selected result rows, stored as the row maps themselves, so setView finds a row with
     * List.contains, which uses Map equality.
     */
    List<Map<String, String>> errorQuestionIdsList = new ArrayList<>();
    /**
     * 科目名称
     */
    List<String> classNameList= new ArrayList<>();
    /**
     * 科目ID
     */
    List<String> classIdList= new ArrayList<>();
    /**
     * 是否订正
     */
    List<String> IsReviseList= new ArrayList<>();
    /**
     * 是否订正ID
     */
    List<String> IsReviseIdList= new ArrayList<>();
    /**
     * 原因;
     */
    List<String> errorIdreasonList= new ArrayList<>();
    /**
     * 原因;
     */
    List<String> errorNamereasonList= new ArrayList<>();
    /**
     * 是否订正;
     */
    List<String> IsReviseidList= new ArrayList<>();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is set before the superclass setup. ButterKnife.bind comes after both, so
        // @BindView fields are still null while super.createContentView runs.
        setContentView(R.layout.work_errorbook_group_review_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);

        // Must run after binding because it attaches listeners and children to the bound views.
        initView();

    }

    @Override
    protected void setView(View view, Map item) {
        super.setView(view, item);
        // The row's reason code is shown as its display name from the "task.error_reason"
        // dictionary.
        String valueOfKey = AssetsUtil.getValueOfKey("task.error_reason", StringUtil.getString(item.get("reason")));
        TextView reasonText = (TextView) view.findViewById(R.id.error_book_item_text_reason);
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(valueOfKey);

        // 复选框
        HSHCheckBox cb = (HSHCheckBox) view.findViewById(R.id.work_errorbook_hsh_checkbox);
        // 组卷时每题都可勾选（错题本只在编辑时显示）
        cb.setVisibility(View.VISIBLE);
        // 已选中的题目默认勾上
        if (this.errorQuestionIdsList != null && errorQuestionIdsList.contains(item)) {
            // The checked state is set before the new listener is attached, so this line only
            // reaches a listener left over from an earlier binding of a reused view.
            cb.setChecked(true);
        }else{
            cb.setChecked(false);
        }
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes made by a user press count; programmatic setChecked during
                // rebinding or select-all refresh would otherwise add or remove the previous row
                // of a reused view.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    errorQuestionIdsList.add(item);
                } else {
                    errorQuestionIdsList.remove(item);
                }
            }
        });

        // 掌握程度
        TextView gaspText = (TextView) view.findViewById(R.id.error_book_item_text_mastery);

        // grasp "0", "1" and "2" map to 不懂, 基本懂 and 掌握 with their colors. Any other value clears
        // the view's text.
        switch( StringUtil.getTrim(item.get("grasp"))){
            case "0":
                gaspText.setText("不懂");
                gaspText.setTextColor(getResources().getColor(R.color.mall_red));
                break;
            case "1":
                gaspText.setText("基本懂");
                gaspText.setTextColor(getResources().getColor(R.color.common_blue));
                break;
            case "2" :
                gaspText.setText("掌握");
                gaspText.setTextColor(getResources().getColor(R.color.listen_detail_text_0bbf7c));
                break;
            default:
                gaspText.setText("");
                break;
        }

        TextView title = (TextView) view.findViewById(R.id.work_errorbook_item_title);
        TextView error_book_item_text = (TextView) view.findViewById(R.id.error_book_item_text);
        ImageView showImage = (ImageView) view.findViewById(R.id.error_book_item_img);
        TextView correctText = (TextView) view.findViewById(R.id.text_error_item_correct);
        // Throws if topic, chapter or lesson is absent, since toString is called on the raw map
        // value.
        String t = item.get("topic").toString() + " " + item.get("chapter").toString() + " " + item.get("lesson").toString();
        title.setText(StringUtil.getLengthText(t, 13));
        error_book_item_text.setVisibility(View.GONE);

        showImage.setVisibility(View.VISIBLE);
        String url = StringUtil.getString(item.get("title")).toString();

        // The stored title is a question image path, resolved to a full URL under
        // "upload/question/" and loaded with Glide.
        String imageUrl = StringUtil.getHttp(url, "upload/question/");
        Glide.with(this).load(imageUrl).into(showImage);

        // Only the string "1" counts as revised; any other value shows the unrevised label and red
        // badge.
        if (item.get("is_revise").equals("1")) {
            correctText.setText("已订正");
            correctText.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_blue));
        } else {
            correctText.setText("未订正");
            correctText.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_red));
        }

    }

    /**
     * 初始化数据
     */
    private void initView() {
        //选择题型
        getQuestionType();
        //得到科目
        classNameList= CommUtils.getTheListOfAssetsUtilName("task.subject_type");
        // Ids come in the same order as classNameList, so the drop-down index picks the matching
        // id.
        classIdList=CommUtils.getTheListOfAssetsUtilId("task.subject_type");
        //单选多选掌握程度
        graspList = CommUtils.getTheListOfAssetsUtilNameAll("task.grasp");
        //单选多选掌握程度
        graspIdList = CommUtils.getTheListOfAssetsUtilIdAll("task.grasp");
        //是否订正
        IsReviseList =CommUtils.getTheListOfAssetsUtilNameAll("task.is_revise");
        //是否订正
        IsReviseIdList =CommUtils.getTheListOfAssetsUtilIdAll("task.is_revise");
        //错误原因
        errorNamereasonList =CommUtils.getTheListOfAssetsUtilName("task.error_reason");
        // Reason names and ids are index-parallel; names label the checkboxes and ids go into the
        // reason filter.
        errorIdreasonList =CommUtils.getTheListOfAssetsUtilId("task.error_reason");
        //小科目选择框
        createClassNamePop();
        //对原因，订正等进行操作
        initRadioButton();
        //全选监听
        workGroupReviewHshcbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking replaces the selection with every row currently held by the page,
                    // so ticked rows are not added twice.
                    errorQuestionIdsList.clear();
                    List maps = getDataList();
                    errorQuestionIdsList.addAll(maps);
                } else {
                    errorQuestionIdsList.clear();
                }
                // Rebinding makes setView re-read errorQuestionIdsList and redraw every row
                // checkbox.
                adapter.notifyDataSetChanged();
            }
        });

      }

    /**
     * 请求题型数据
     */
    private void getQuestionType() {
        // Cleared at request time so the type-0 checkbox indexes line up only with the reply that
        // builds them.
        questionIdList.clear();
        // Each call takes a new sequence number; a reply whose number is no longer the latest is
        // dropped. Example: a subject change sends request 2 while request 1 is pending, and
        // request 1's late reply is ignored instead of appending a second set of type checkboxes.
        final int request = ++questionTypeRequest;
        ErrorBookApi.getErrorQuestionType(getContext(), subjectTypeId, new OnActionListener() {
          @Override
          public void onSuccess(String method, Object json) {
            if (request != questionTypeRequest) {
                return;
            }
            // The reply is a list of maps, each with a question_type value that is both the
            // checkbox label and the filter value.
            List<Map> list1= (List)json;

            for(Map hashMap:list1){
                questionIdList.add(StringUtil.getString(hashMap.get("question_type")));
            }
              // Builds the type-0 checkboxes only now, since their labels come from this reply.
              createCheckBox(questionIdList,raDiogroupKnowledgeSubject,0);
          }
      });


    }

    /**
     * 设置操作内容
     */
    private void initRadioButton() {
        //错误次数
        createCheckBox(Arrays.asList(arrWrongTime),raDiogroupWrongTime,1);
        //时间选择
        createRadioButton(Arrays.asList(arrTime),raDiogroupTime);
        //知识点选择
        createRadioButton(Arrays.asList(arrKnowledgePoint),raDiogroupKnowPoint);
        //是否订正
        createCheckBox(IsReviseList,raDiogroupCorrect,4);
        //掌握程度
        createCheckBox(graspList,raDiogroupUnderstand,2);
        //同题数
        createRadioButton(Arrays.asList(arrSimilarSubject),raDiogroupSimilarSubject);
        //原因
        createCheckBox(errorNamereasonList,raHradiogroupReason,3);

        //时间选择，设置数据
        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Button ids equal their index, so 0 clears both dates, 1 fills the last 7 days and 2
            // the last 30 days, each ending now.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(group.getCheckedRadioButtonId()) {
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
                    default:
                        break;
                }
            }
        });
        raDiogroupCorrect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the group's checked id, which equals a button index, to the revise-state id
                // at that index.
                IsReviseId =IsReviseIdList.get(group.getCheckedRadioButtonId());
            }
        });


        //设置在界面的时间为空
        errorBookStartTime.setText("");
        errorBookEndTime.setText("");
        IsReviseId ="";
    }


    /**
     * 添加选择框，并设置监听
     * @param strlist 多选框里面的字符串
     * @param radioGroup 多选框添加到的地方
     * @param type 多选框的类型， 0：题型 1：错误次数 2，掌握程度
     *             3.原因 4.是否订正
     */
    private void createCheckBox(List<String> strlist,HSHRadioGroup radioGroup,final int type){

        // Each entry becomes one unchecked CheckBox whose id is its index, which the listener uses
        // to find the filter value.
        for(int i=0;i<strlist.size();i++){

            // Every box is 99x30 dp with a 10 dp left and 25 dp top margin, converted to pixels by
            // getIntValue.
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            param.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            CheckBox cb = new CheckBox(GroupReviewActivity.this);
            cb.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            cb.setText(strlist.get(i));
            cb.setId(i);
            cb.setGravity(Gravity.CENTER);
            cb.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable hides the default tick, so the background drawable alone
            // shows the checked state.
            cb.setButtonDrawable(new StateListDrawable());
            final int index = i;
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        if(type ==0){
                            questionTypeList.add(  questionIdList.get(index));
                        }else if(type ==1){
                            // Error-count labels map to counts by index: 0 gives "1", 1 gives "2",
                            // 2 gives both "3" and "4", 3 gives "5".
                            switch (index+""){
                                case "0":
                                    errorTimes.add( index+1+"");
                                    break;
                                case "1":
                                    errorTimes.add( index+1+"");
                                    break;
                                case "2":
                                    errorTimes.add("3");
                                    errorTimes.add("4");
                                    break;
                                case "3":
                                    errorTimes.add("5");
                                    break;
                                default:
                                    errorTimes.add( index+1+"");
                                    break;
                            }
                        }else if(type ==2){
                            graspTypeList.add(  graspIdList.get(index));
                        }else if(type ==3 ){
                            reason.add(errorIdreasonList.get(index));
                        }else if(type ==4){
                            IsReviseidList.add(IsReviseIdList.get(index));
                         }

                    }else {
                        // Unchecking removes the same values the check added; List.remove(Object)
                        // drops only the first match of each.
                        if(type ==0){
                            questionTypeList.remove(  questionIdList.get(index));
                        }else if(type ==1){
                            switch (index+""){
                                case "0":
                                    errorTimes.remove( index+1+"");
                                    break;
                                case "1":
                                    errorTimes.remove( index+1+"");
                                    break;
                                case "2":
                                    errorTimes.remove("3");
                                    errorTimes.remove("4");
                                    break;
                                case "3":
                                    errorTimes.remove("5");
                                    break;
                                default:
                                    errorTimes.remove( index+1+"");
                                    break;
                            }


                        }else if(type ==2){
                            graspTypeList.remove(  graspIdList.get(index));
                        }else if(type ==3 ){
                            reason.remove(errorIdreasonList.get(index));
                        }else if(type ==4){
                            IsReviseidList.remove(IsReviseIdList.get(index));
                         }
                    }
                }
            });
            radioGroup.addView(cb,param);
        }
    }
    /**
     * 改变字体颜色，并加图标
     */
    private void changeTextColor(Drawable drawable, int blue) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The second argument is a color resource id, resolved here.
        textsubject.setTextColor(getResources().getColor(blue));
        textsubject.setCompoundDrawables(null, null, drawable, null);
    }
    /**
     * 选择错误书本时间,参数为0是开始时间，1 为结束时间
     */

    private void setDateTime(final int order) {
        // order 0 fills the start date and 1 the end date; an end date is refused while no start
        // date is set.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(GroupReviewActivity.this, new OnTimeSelectListener() {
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
                // When the start is later than the end, the end date is cleared, even when the
                // start was the date just picked. Example: end already set earlier than a newly
                // picked start, so the end becomes empty.
                if (DateUtil.compare_date(errorBookStartTime.getText().toString(),errorBookEndTime.getText().toString())==1){
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    errorBookEndTime.setText("");
                    return;
                }
            }
        });
        timePickerBuilder.build().show();
    }


    /**
     * 取消确定操作
     */
    @OnClick({R.id.error_book_btn_cancel, R.id.error_book_btn_determine})
    public void onDrawBtnClick(View view) {
        switch (view.getId()) {
            case R.id.error_book_btn_cancel:
                drawError.closeDrawer(Gravity.END);
                break;
            case R.id.error_book_btn_determine:
                // Ticking no revise state or both states means no revise filter, so an empty id is
                // sent.
                if(IsReviseidList.size()==2||IsReviseidList.size()==0){
                 IsReviseId ="";
                }else{
                    IsReviseId =IsReviseidList.get(0);
                }

                // Reloads from page 1 with 100 rows; error counts and reasons are read from their
                // fields inside getErrorQuestionPage.
                getErrorQuestionPage(
                    1,100,
                    subjectTypeId ,questionTypeList,IsReviseId,
                    graspTypeList,
                    errorBookStartTime.getText().toString(),errorBookEndTime.getText().toString());
                drawError.closeDrawer(Gravity.END);
                break;
        }
    }
    /**
     * 选择下拉列表操作
     */
    @OnClick({R.id.dropDownMenu})
    public void onDropDownMenu() {
        // Toggles the subject drop-down on each tap of its header.
        if(!dropDownMenu.isOpen()){
            dropDownMenu.open();
        }else{
            dropDownMenu.close();
        }
    }

    /**
     * 选择时间操作
     */
    @OnClick({R.id.error_book_starttime, R.id.error_book_endtime})
    public void onTimeChoose(TextView btn) {
        switch (btn.getId()) {
            case R.id.error_book_starttime:
                setDateTime(0);
                break;
            case R.id.error_book_endtime:
                setDateTime(1);
                break;
        }
    }

    /**
     * 打开设置窗口
     */
    @OnClick({R.id.error_book_iv_draw})
    public void onDrawClick() {
        drawError.openDrawer(Gravity.END);
    }

    /**
     * 开始复习操作
     */
    @OnClick({R.id.work_group_review_ll_start_task})
    public void onStartGroupReview() {
        // Does nothing while no row is selected; otherwise the subject id and the selected row
        // maps go to StartGroupReviewActivity in one map.
        if (errorQuestionIdsList.size() > 0) {
            Map map = new HashMap();
            map.put("subjectTypeId", subjectTypeId);
            map.put("errorQuestionIdsList", errorQuestionIdsList);
            NavigatorUtil.openActivity(getContext(), StartGroupReviewActivity.class, map);
        }
    }
    /**
     * 下拉框选择
     */

    private void createClassNamePop() {
        //下拉框打开、关闭时切换图标和颜色
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean opened) {
                // Open and closed states swap both the arrow icon and the subject label color.
                if (opened) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable, R.color.work_check_text);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable, R.color.work_textblack);
                }
            }
        });
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置为垂直布局，这也是默认的
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(layoutManager);

        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int i) {
                textsubject.setText(classNameList.get(i));
                dropDownMenu.close();
                // Ids are looked up by the same index as the names, relying on the two lists
                // staying parallel.
                subjectTypeId =classIdList.get(i);

                //清空已选题目
                errorQuestionIdsList.clear();
                // If select-all was checked, this fires its listener, which clears the selection
                // again and refreshes the rows.
                workGroupReviewHshcbSelectAll.setChecked(false);
                //清空radio
                raDiogroupKnowledgeSubject.removeAllViews();
                raDiogroupWrongTime.removeAllViews();
                raDiogroupTime.removeAllViews();
                raDiogroupUnderstand.removeAllViews();
                raDiogroupKnowPoint.removeAllViews();
                raDiogroupCorrect.removeAllViews();
                raDiogroupSimilarSubject.removeAllViews();
                raHradiogroupReason.removeAllViews();
                //重新计算相应的
                initRadioButton();
                // The filter lists are cleared after the rebuild; the new boxes start unchecked,
                // so nothing refills them in between.
                reason.clear();
                errorTimes.clear();
                questionTypeList.clear();
                graspTypeList.clear();
                IsReviseidList.clear();
                //刷新题型数据
                getQuestionType();

                // IsReviseidList was just cleared, so this always sets IsReviseId to empty.
                if(IsReviseidList.size()==2||IsReviseidList.size()==0){
                    IsReviseId ="";
                }else{
                    IsReviseId =IsReviseidList.get(0);
                }
                //刷新界面
                getErrorQuestionPage(
                        1,100,
                        subjectTypeId ,questionTypeList,"",
                        graspTypeList,
                        "","");
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    /**
     * 添加单选框
     * @param strlist  数据源
     * @param radioGroup RadioGroup 放的地方
     */
    private void createRadioButton(List<String> strlist,HSHRadioGroup radioGroup){

        // Each entry becomes a RadioButton whose id is its index; the first is checked so each
        // group starts on its first option.
        for(int i=0;i<strlist.size();i++){

            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            param.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton btn = new RadioButton(this);
            btn.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            btn.setText(strlist.get(i));
            btn.setId(i);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            btn.setButtonDrawable(new StateListDrawable());
            // Checked before being added, so the group records it as selected without firing a
            // listener, which is attached later.
            if (i == 0) {
                btn.setChecked(true);
            }
            radioGroup.addView(btn,param);
        }
    }
    /**将dip或dp值转换为px值，保证尺寸大小不变**/
    private int getIntValue(int dps){
        // Scales by the screen density and truncates to int; at density 2.0, 99 dp becomes 198 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());

    }

    @Override
    protected String getActivityStringTitle() {
        return "组卷复习";
    }

    /**
     * 获得错题列表
     */
    public void getErrorQuestionPage(int pageNo, int pageSize, String subjectTypeId, List questionTypes, String isReviseId, List graspTypes, String startTime, String endTime) {
        // Besides the parameters, the current errorTimes and reason lists are always sent.
        ErrorBookApi.getErrorQuestionPage(getContext(), pageNo,pageSize, subjectTypeId, questionTypes, isReviseId, graspTypes, startTime, endTime, errorTimes, reason,
            new OnActionListener() {
                @Override
                public void onSuccess(String method, Object json) {
                    // The reply goes to the paging callback, and the total label then counts the
                    // rows the adapter holds, not a server total.
                    onPostCallback(json);
                    workroupReviewTvTotal.setText("共"+adapter.getCount()+"题目");
                }
            });
    }

    @Override
    protected void loadPage(Page page) {
        // Called by the paging base class; it uses the same revise-state rule as the confirm
        // button.
        if(IsReviseidList.size()==2||IsReviseidList.size()==0){
            IsReviseId ="";
        }else{
            IsReviseId =IsReviseidList.get(0);
        }

            // Time views may still be null before ButterKnife.bind has run, so empty dates are
            // sent in that case.
            getErrorQuestionPage(page.getPageNo(), 100, subjectTypeId, questionTypeList, IsReviseId, graspTypeList,
                errorBookStartTime==null?"":errorBookStartTime.getText().toString(), errorBookEndTime==null?"":errorBookEndTime.getText().toString());

    }

    @Override
    protected int getItemLayoutId() {
        // Row layout whose views setView fills.
        return R.layout.work_errorbook_activity_item;
    }
}
