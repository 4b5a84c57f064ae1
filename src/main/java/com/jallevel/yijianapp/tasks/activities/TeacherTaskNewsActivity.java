/*
 * Runs the teacher screen that pages between a task list and a news list, with a right-hand drawer
 * that filters only the task list. The two fragments are built once and returned by getItem for
 * pages 0 and 1. The time and status radio groups, and the start and end date pickers, write their
 * choices straight into taskFragment's public filter fields. Those choices are applied only when
 * the drawer's confirm button calls taskFragment.onLoadingData. Switching pages restyles the two
 * tab buttons and shows the filter entry only on the task page.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jallevel.core.common.activity.ViewStackActivity;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.WidgetUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.tasks.fragments.TaskFragment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TeacherTaskNewsActivity extends ViewStackActivity {

    @BindView(R.id.btn_task)
    Button btnTask;
    @BindView(R.id.btn_news)
    Button btnNews;
    @BindView(R.id.draw_work)
    DrawerLayout drawerLayout;
    @BindView(R.id.hsh_radio_group_time)
    HSHRadioGroup radioGroupTime;
    @BindView(R.id.hsh_radio_group_status)
    HSHRadioGroup radioGroupStatus;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    private Page page = new Page();
    String[] arrTimes = new String[]{"全部","一周内","一月内"};
    String[] arrStatus = new String[]{"全部","未完成","待检查","已完成"};
    private int tabIndex = 0;
    /**
     * taskFragment is page 0 and the only fragment whose filter fields this activity changes;
     * newsFragment (page 1) is never filtered.
     */
    private TaskFragment taskFragment = TaskFragment.newInstance(3,null);
    private TaskFragment newsFragment = TaskFragment.newInstance(4,null);
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, which fails on any annotated view
        // it cannot find.
        setContentView(R.layout.tasks_teacher_task_news_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        viewPager.setCurrentItem(0);
        // Only the task fragment is set to load on creation; nothing here does the same for the
        // news fragment.
        taskFragment.setAutoLoadAfterCreate(true);
        // Locked closed, the drawer cannot be swiped open, so onOpenDrawer through the filter
        // layout is the only way in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
    private void initView(){
        //初始化时间选择
        createRadioButton(Arrays.asList(arrTimes),radioGroupTime);
        createRadioButton(Arrays.asList(arrStatus),radioGroupStatus);
        radioGroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the checked button's id, which createRadioButton sets to its list position:
                // 0 clears both dates, 1 is the last 7 days and 2 is the last month up to today.
                // The date text views are not updated here.
                if(i == 0){
                    taskFragment.startTime = "";
                    taskFragment.endTime = "";
                }else if(i == 1){
                    taskFragment.startTime = DateUtil.getDateString(DateUtil.dateIncreaseByDay(new Date(),-7));
                    taskFragment.endTime = DateUtil.getDateString(new Date());
                }else{
                    taskFragment.startTime = DateUtil.getDateString(DateUtil.dateIncreaseByMonth(new Date(),-1));
                    taskFragment.endTime = DateUtil.getDateString(new Date());
                }
            }
        });
        //初始化状态选择
        radioGroupStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Ids map to status codes: 0 stores the empty string, 1 stores "0", 2 stores "1",
                // and every other id (here 3) stores "2".
                if(i == 0){
                    taskFragment.isComplete = "";
                }else if(i == 1){
                    taskFragment.isComplete = "0";
                }else if(i== 2){
                    taskFragment.isComplete = "1";
                }else{
                    taskFragment.isComplete = "2";
                }
            }
        });


    }

    /**
     * Each button gets its list position as its id, so both groups reuse the ids 0, 1, 2 and the
     * listeners above depend on that order.
     */
    private void createRadioButton(List<String> list, HSHRadioGroup radioGroup){
        int i = 0;
        for (String s:list) {
            // Each button is 99 by 30 dp, with a 10 dp left margin and a 25 dp top margin.
            RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(
                    WidgetUtil.dip2px(getContext(), 99), WidgetUtil.dip2px(getContext(), 30));
            p.setMargins(WidgetUtil.dip2px(getContext(), 10), WidgetUtil.dip2px(getContext(), 25), 0, 0);

            RadioButton button = new RadioButton(this);
            button.setId(i);
            button.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            button.setText(s);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable hides the radio circle, so only the background resource
            // and text color show the checked state.
            button.setButtonDrawable(new StateListDrawable());
            radioGroup.addView(button,p);
            if(i == 0){
                button.setChecked(true);
            }
            i++;

        }
    }

    @OnClick(R.id.layout_filter)
    public void onOpenDrawer(View v){
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Cancel only closes the drawer; filter values set while it was open stay on taskFragment and
     * apply on the next load.
     */
    @OnClick(R.id.btn_cancel)
    public void onCancel(){
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Closing the drawer and then reloading applies whatever the radio groups and pickers have
     * already written into taskFragment.
     */
    @OnClick(R.id.btn_confirm)
    public void onConfirm(){
        drawerLayout.closeDrawer(Gravity.END);
        taskFragment.onLoadingData();
    }

    @Override
    protected int getViewPagerId() {
        return R.id.viewpager_task_pager;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if(position ==1){
            return newsFragment;
        }
        return taskFragment;
    }
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        switch (position) {
            case 0:
                layoutFilter.setVisibility(View.VISIBLE);
                btnTask.setTextColor(Color.parseColor("#ffffff"));
                btnTask.setBackgroundResource(R.drawable.tab_button_begin_shape);
                btnNews.setTextColor(Color.parseColor("#b0b3bf"));
                btnNews.setBackgroundResource(R.drawable.tab_button_end_shape_disable);
                break;
            case 1:
                layoutFilter.setVisibility(View.GONE);
                btnTask.setTextColor(Color.parseColor("#b0b3bf"));
                btnTask.setBackgroundResource(R.drawable.tab_button_begin_shape_disable);
                btnNews.setTextColor(Color.parseColor("#ffffff"));
                btnNews.setBackgroundResource(R.drawable.tab_button_end_shape);
                break;
        }
    }

    @OnClick(R.id.btn_task)
    public void onTabTask(){
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.btn_news)
    public void onTabNews(){
        viewPager.setCurrentItem(1);
    }


    @OnClick(R.id.tv_start_time)
    public void onStartTime(){
        setDateTime(0);
    }

    @OnClick(R.id.tv_end_time)
    public void onEndTime(){
        setDateTime(1);
    }

    /**
     * index 0 sets the start date; any other value sets the end date.
     */
    private void setDateTime(final int index){
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(index == 0){
                    tvStartTime.setText(DateUtil.getDateString(date));
                    taskFragment.startTime = DateUtil.getDateString(date);
                }else{
                    // An end date is refused until a start date has been chosen.
                    if(TextUtils.isEmpty(tvStartTime.getText())){
                        MsgUtil.showMsg(getContext(),"请选择开始时间");
                        return;
                    }
                    tvEndTime.setText(DateUtil.getDateString(date));
                    taskFragment.endTime = DateUtil.getDateString(date);
                }
                // After either pick, if compare_date returns 1 for the start and end texts, the
                // end date is cleared in both the view and the fragment. For example, choosing a
                // start later than an end that was already set removes that end.
                if(DateUtil.compare_date(tvStartTime.getText().toString(),tvEndTime.getText().toString()) == 1){
                    MsgUtil.showMsg(getContext(),"结束时间不得小于开始时间");
                    tvEndTime.setText("请选择结束时间");
                    taskFragment.endTime = "";
                    return;
                }
            }
        });
        pickerBuilder.build().show();
    }

}
