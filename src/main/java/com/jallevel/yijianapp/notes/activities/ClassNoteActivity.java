/*
 * Shows a paged list of class notes filtered by subject, knowledge point and a start/end date, and
 * lets the user open, delete or upload notes. Subjects come from a drop-down list, and knowledge
 * points and time ranges from radio buttons. Each choice is an index into parallel name/id lists,
 * and each radio button's view id equals its list position, so listeners read the checked id
 * straight back as an index. The fields subjectId and knowledgeId and the text of the two date
 * views are the shared state that loadPage sends to ClassNoteApi.getNotePage. Choosing a subject,
 * confirming the filter drawer, deleting a note and restarting the activity all reload the list.
 * The upload action first asks the system to enable Bluetooth and, if that succeeds, checks the
 * stored pen address before opening the upload screen.
 */
package com.jallevel.yijianapp.notes.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ClassNoteApi;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.listen.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ClassNoteActivity extends PageActivity {

    @BindView(R.id.text_filter)
    TextView textFilter;
    @BindView(R.id.draw_work)
    DrawerLayout drawWork;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    @BindView(R.id.work_classnote_drawer_knowledgePoint)
    TextView workClassnoteDrawerKnowledgePoint;
    @BindView(R.id.classnote_endtime)
    TextView classNoteEndTime;
    @BindView(R.id.text_subject)
    TextView textsubject;

    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.hshradiogroup_time)
    HSHRadioGroup hshradiogroup_time;
    @BindView(R.id.hshradiogroup_knowledge)
    HSHRadioGroup radioGroupKnowledge;
    @BindView(R.id.classnote_starttime)
    TextView classNoteStartTime;

    /**
     * Labels for the time filter ("all", "within a week", "within 1 month"). Their order must
     * match the 0/1/2 cases in the time listener, because each button's id is its position here.
     */
    String[] timeString = {"全部", "一周内", "1月内"};
    /**
     * The name and id lists are parallel: index i of the name list labels the id at index i of the
     * id list. Slot 0 is always "全部" ("all") with an empty id, meaning no filter.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    List<String> knowledgeNameList = new ArrayList<>();
    List<String> knowledgeIdList = new ArrayList<>();

    /**
     * An empty string means no filter. Both ids are sent to getNotePage as they stand.
     */
    String subjectId = "";
    String knowledgeId = "";
    DropDownMenuAdapter dropDownMenuAdapter;

    @Override
    protected void onTitleRightIconClick(View view) {
        // Request code 1 is the value onActivityResult checks to recognise this Bluetooth request.
        Intent open = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(open, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 and 0 are Android's RESULT_OK and RESULT_CANCELED. Any other result code falls
        // through with no action.
        if (requestCode == 1 && resultCode == -1) {
            // The pen address is stored per user under the key userId + "_penAddress". An empty
            // value means no pen is recorded, so the upload screen opens without a server check.
            String address = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
            if (address.equals("")){
                openActivity(ClassNoteDataUploadActivity.class , "");
            }else {
                CommonApi.appPenAction(getContext(), address, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object datas) {
                        Map<String, Object> map = JSONUtil.parseJSONToMap(datas.toString());
                        // The server reply must carry code "0" for the pen to be accepted. Any
                        // other code shows an "unauthorized pen" toast and does not open the
                        // upload screen.
                        if (map.get("code").equals("0")) {
                            openActivity(ClassNoteDataUploadActivity.class , "");
                        } else {
                            MsgUtil.showToastFailure(getContext(), "未经授权的笔，请联系客服");
                        }
                    }
                });
            }
        } else if (resultCode == 0) {
            MsgUtil.showMsg(getContext(), "打开蓝牙失败，请手动打开");
        }
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so the bound views exist. initView builds the
        // subject and time filters, and initDate then fetches the knowledge points asynchronously.
        setContentView(R.layout.work_classnote_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initDate();
    }


    private void initDate() {

        // Rebuilds both knowledge lists from the server reply, putting "全部"/"" back at index 0.
        // Clearing first keeps repeated calls from duplicating entries.
        ClassNoteApi.getNoteScreenKnowledge(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object datas) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) datas;
                knowledgeNameList.clear();
                knowledgeIdList.clear();
                knowledgeNameList.add("全部");
                knowledgeIdList.add("");
                for (Map<String, Object> map : list) {
                    knowledgeNameList.add(map.get("app_knowledge_name").toString());
                    knowledgeIdList.add(map.get("app_knowledge_id").toString());
                }
                // The buttons get ids 0..n-1, which the knowledge listener uses as indexes into
                // knowledgeIdList.
                createRadioButton(knowledgeNameList, radioGroupKnowledge);
            }
        });

    }

    private void initView() {


        // Subject names and ids come from the same key, so their positions line up. The "all"
        // entry is then inserted at position 0 of both, shifting the rest by one.
        classNameList = CommUtils.getTheListOfAssetsUtilName("task.subject_type");
        classIdList = CommUtils.getTheListOfAssetsUtilId("task.subject_type");
        classNameList.add(0, "全部");
        classIdList.add(0, "");

        // Swaps the arrow icon and the subject text colour to match whether the drop-down is open.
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
        //知识点单选
        radioGroupKnowledge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button id is used as the list index. For example, the third button
                // has id 2 and selects knowledgeIdList.get(2).
                knowledgeId = knowledgeIdList.get(group.getCheckedRadioButtonId());
            }
        });

        hshradiogroup_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The case values are button ids, which follow the timeString order. Case 0 clears
                // both dates. Cases 1 and 2 set the start from DateUtil.getOldDate with -7 or -30
                // and set the end to the current time.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        classNoteStartTime.setText("");
                        classNoteEndTime.setText("");
                        break;
                    case 1:
                        classNoteStartTime.setText(DateUtil.getOldDate(-7));
                        classNoteEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        classNoteStartTime.setText(DateUtil.getOldDate(-30));
                        classNoteEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                }
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(layoutManager);
        // The adapter shows classNameList, so a click position indexes both the subject name and
        // id lists.
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);

        List<String> timeListString = Arrays.asList(timeString);

        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {

                // A new subject resets the other filters. Both radio groups are emptied and
                // rebuilt so the first button ("all") is checked again, and the dates and
                // knowledgeId are cleared before reloading. removeAllViews is needed because
                // createRadioButton only appends.
                subjectId = classIdList.get(position);
                textsubject.setText(classNameList.get(position));
                dropDownMenu.close();
                radioGroupKnowledge.removeAllViews();
                hshradiogroup_time.removeAllViews();
                createRadioButton(knowledgeNameList, radioGroupKnowledge);
                List<String> stringList = Arrays.asList(timeString);
                createRadioButton(stringList, hshradiogroup_time);
                classNoteStartTime.setText("");
                classNoteEndTime.setText("");
                knowledgeId = "";
                loadPage(adapter.getPage());
            }
        });
        // Only the time buttons are created here. The knowledge buttons are added when the
        // initDate request returns.
        createRadioButton(timeListString, hshradiogroup_time);


    }

    //改变字体属性
    private void changeTextColor(Drawable id, int colorId) {
        // setCompoundDrawables draws nothing unless the drawable's bounds are set, so the bounds
        // are set to the drawable's minimum size first.
        id.setBounds(0, 0, id.getMinimumWidth(), id.getMinimumHeight());
        textsubject.setTextColor(getResources().getColor(colorId));
        textsubject.setCompoundDrawables(null, null, id, null);
    }


    /**
     * 设置RadioButton
     *
     * @param stringList
     * @param hshradiogroup
     */
    private void createRadioButton(List<String> stringList, HSHRadioGroup hshradiogroup) {

        // Appends one button per string and leaves any existing buttons in place. Each label is
        // passed through StringUtil.getLengthText with 5.
        for (int i = 0; i < stringList.size(); i++) {
            //创建宽高
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getIntValue(99), getIntValue(30));
            //设置RadioButton左边距10dp、上边距25dp
            params.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            //添加RadioButton
            RadioButton radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(StringUtil.getLengthText(stringList.get(i), 5));
            // The id equal to the position is the rule both radio-group listeners depend on.
            radioButton.setId(i);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // 去掉RadioButton的圆点图标
            radioButton.setButtonDrawable(new StateListDrawable());
            // The first entry, "all", starts checked, so a fresh group has no narrowing filter
            // selected.
            if (i == 0) {
                radioButton.setChecked(true);
            }
            hshradiogroup.addView(radioButton, params);
        }
    }

    /**
     * 获取dp到px的转换
     */
    private int getIntValue(int dir) {
        // Converts dp to pixels with the screen density. For example, 10 dp at density 2.0 gives
        // 20 px, and any fraction is truncated by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dir, getResources().getDisplayMetrics());
    }

    /**
     * timeTye 0 fills the start date and 1 fills the end date. An end date is refused while the
     * start is empty. After either pick, the two dates are compared and the end is cleared if it
     * comes before the start.
     */
    private void setDateTime(int timeTye) {

        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                if (timeTye == 0) {
                    classNoteStartTime.setText(DateUtil.getDateString(date));
                } else if (timeTye == 1) {
                    if (TextUtils.isEmpty(classNoteStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    classNoteEndTime.setText(DateUtil.getDateString(date));
                }
                // A compare_date result of 1 is treated as start after end. Only the end date is
                // cleared, so the start choice is kept.
                if (DateUtil.compare_date(classNoteStartTime.getText().toString(), classNoteEndTime.getText().toString()) == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    classNoteEndTime.setText("");
                    return;
                }

            }
        }).build();
        timePickerView.show();

    }


    /**
     * Cancel closes the drawer without reloading. Confirm reloads with the current filters, then
     * closes the drawer.
     */
    @OnClick({R.id.classnote_btn_determine, R.id.classnote_btn_cancel})
    public void onDrawBtnClick(View view) {
        switch (view.getId()) {
            case R.id.classnote_btn_cancel:
                drawWork.closeDrawer(Gravity.END);
                break;
            case R.id.classnote_btn_determine:
                loadPage(adapter.getPage());
                drawWork.closeDrawer(Gravity.END);
                break;
        }
    }

    @OnClick({R.id.text_filter, R.id.text_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_filter:
                drawWork.openDrawer(Gravity.END);
                break;

            case R.id.text_subject:
                // Tapping the subject label toggles the drop-down.
                if (!dropDownMenu.isOpen()) {
                    dropDownMenu.open();
                } else {
                    dropDownMenu.close();
                }
                break;

        }

    }


    @OnClick({R.id.classnote_starttime, R.id.classnote_endtime})
    public void onTimeChoose(TextView view) {

        switch (view.getId()) {
            case R.id.classnote_starttime:
                setDateTime(0);
                break;
            case R.id.classnote_endtime:
                setDateTime(1);
                break;

        }


    }

    @Override
    protected void loadPage(Page page) {

        // The page number comes from adapter.getPage(), and the page size is fixed at 100. The
        // date views are null after the binding's unbind, in which case empty strings are sent.
        ClassNoteApi.getNotePage(getContext(), adapter.getPage().getPageNo(), 100, subjectId, knowledgeId, classNoteStartTime == null ? "" : classNoteStartTime.getText().toString(), classNoteEndTime == null ? "" : classNoteEndTime.getText().toString(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object datas) {
                onPostCallback(datas);
            }
        });
    }

    @Override
    protected void setView(View itemView, Map item) {

        RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.work_classnote_item_relative);
        TextView textview = (TextView) itemView.findViewById(R.id.work_classnote_item_subject);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.work_classnote_item_img);
        ImageView imageIcon = (ImageView) itemView.findViewById(R.id.img_item_close);

        // The thumbnail address is built from the item's "thumb" value by StringUtil.getHttp with
        // "upload/", then loaded by Glide.
        String img_url = StringUtil.getHttp(item.get("thumb").toString(), "upload/");
        Glide.with(this).load(img_url).into(imageView);

        // Finds the subject name by a linear search of classIdList. If no id matches, this branch
        // leaves the text view unchanged.
        if (item.get("subject_type") != null) {
            String string = item.get("subject_type").toString();
            for (int i = 0, size = classIdList.size(); i < size; i++) {
                if (classIdList.get(i).equals(string)) {
                    textview.setText(classNameList.get(i) + " " + (item.get("app_knowledge_name") == null ? "" : item.get("app_knowledge_name").toString()));
                }
            }

        } else {
            // Items with no subject show "暂未设置科目" ("no subject set yet") followed by the knowledge
            // name, or nothing when that name is null.
            textview.setText("暂未设置科目 " + (item.get("app_knowledge_name") == null ? "" : item.get("app_knowledge_name").toString()));
        }

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen receives a one-element list holding this item's map.
                List<Object> itemList = new ArrayList<>();
                itemList.add(item);
                openActivity(ClassNoteDetailsActivity.class, itemList);
            }

        });
        imageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the note by its app_note_id, then reloads the current page so it drops
                // out of the list.
                ClassNoteApi.deleteNote(getContext(), item.get("app_note_id").toString(), new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object datas) {
                        loadPage(adapter.getPage());
                    }
                });
            }
        });

    }

    @Override
    protected String getActivityStringTitle() {
        return "课堂笔记";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_classnote_activity_item;
    }

    @Override
    protected int getRightText() {
        return R.string.upload;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity restarts after being stopped, for example on returning
        // from the upload or details screen.
        loadPage(adapter.getPage());
    }
}
