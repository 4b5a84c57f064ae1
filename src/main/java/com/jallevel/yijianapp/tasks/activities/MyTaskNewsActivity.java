/*
 * Shows a four-page pager of task lists and a right-side drawer of filter choices, with badges
 * counting unfinished tasks. Pages 0 to 2 are the today, yesterday and history task pages, and
 * page 3 is news. Radio buttons built at startup write time, status and type filter values
 * straight into whichever TaskFragment is current. The list reloads only when the drawer's confirm
 * button calls that fragment's onLoadingData. Page changes restyle the tab labels and switch the
 * top toggle between task and news modes, which tabIndex records. Badge counts come from a server
 * call made at creation and again each time a fragment fires the shared callback.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.jallevel.core.common.activity.ViewStackActivity;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.textview.HSHBadgeTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.core.common.utils.WidgetUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.tasks.fragments.TaskFragment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * viewPager is inherited from ViewStackActivity, which this class supplies through getViewPagerId,
 * getCount and getItem, and which reports page changes back through onPageSelected.
 */
public class MyTaskNewsActivity extends ViewStackActivity {
    @BindView(R.id.draw_work)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_range)
    LinearLayout llTimeRange;
    @BindView(R.id.hsh_radio_group_time)
    HSHRadioGroup radioGroupTime;
    @BindView(R.id.hsh_radio_group_status)
    HSHRadioGroup radioGroupStatus;
    @BindView(R.id.hsh_radio_group_tasks)
    HSHRadioGroup radioGroupTasks;
    @BindView(R.id.iv_today)
    ImageView ivToday;
    @BindView(R.id.iv_yestoday)
    ImageView ivYestoday;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.tab_tv_today)
    HSHBadgeTextView tabTvToday;
    @BindView(R.id.tab_tv_yestoday)
    HSHBadgeTextView tabTvYestoday;
    @BindView(R.id.tab_tv_history)
    HSHBadgeTextView tabTvHistory;
    @BindView(R.id.btn_task)
    Button btnTask;
    @BindView(R.id.btn_news)
    Button btnNews;
    @BindView(R.id.tab_task_buttons)
    LinearLayout tabTaskButtons;
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    private Page page = new Page();

    @Override
    protected void createContentView(Bundle bundle) {
        // The layout must be set before bind so the bound fields resolve; initView must come after
        // bind because it registers listeners on bound groups, and loadUnCompleteCount fills the
        // badges once at startup.
        setContentView(R.layout.tasks_my_task_news_activity);
        super.createContentView(bundle);
        ButterKnife.bind(this);
        initView();
        viewPager.setCurrentItem(0);
        // Only today's fragment is flagged to load by itself after creation, matching page 0
        // selected just above.
        todayFragment.setAutoLoadAfterCreate(true);
        loadUnCompleteCount();
    }

    /**
     * Each label's position in its array becomes its radio button id in createRadioButton, and the
     * listeners in initView map those ids back to filter values, so reordering or inserting
     * entries here changes which value each label sends.
     */
    String[] arrTimes = {"全部", "一周内", "一月内"};
    String[] arrStatus = {"全部", "未完成", "待检查", "已完成"};
    String[] arrTaskType = {"全部", "家长任务", "老师任务", "系统任务", "自定义任务"};

    private void initView() {
        // Each filter listener writes to the fragment on screen at the moment of the change, not
        // to every page, so values set earlier on another page stay there; nothing reloads until
        // onConfirm.
        radioGroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TaskFragment current = (TaskFragment) getItem(viewPager.getCurrentItem());
                //初始状态
                if (checkedId == 0) {
                    current.startTime = "";
                    current.endTime = "";
                }
                //一周
                else if (checkedId == 1) {
                    current.startTime = DateUtil.getDateString(DateUtil.dateIncreaseByDay(new Date(), -7));
                    current.endTime = DateUtil.getDateString(new Date());
                }
                //一个月
                else {
                    current.startTime = DateUtil.getDateString(DateUtil.dateIncreaseByMonth(new Date(), -1));
                    current.endTime = DateUtil.getDateString(new Date());
                }
            }
        });
        radioGroupStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TaskFragment current = (TaskFragment) getItem(viewPager.getCurrentItem());
                //全部
                if (checkedId == 0) {
                    current.isComplete = "";
                }
                //未完成
                else if (checkedId == 1) {
                    current.isComplete = "0";
                }
                //待检查
                else if (checkedId == 2) {
                    current.isComplete = "1";
                }
                //已完成
                else {
                    current.isComplete = "2";
                }
            }
        });
        radioGroupTasks.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TaskFragment current = (TaskFragment) getItem(viewPager.getCurrentItem());
                //全部
                if (checkedId == 0) {
                    current.type = "";
                }
                //家长任务
                else if (checkedId == 1) {
                    current.type = "0";
                }
                //老师任务
                else if (checkedId == 2) {
                    current.type = "1";
                }
                //系统任务
                else if (checkedId == 3) {
                    current.type = "2";
                }
                //自定义任务
                else if (checkedId == 4) {
                    current.type = "3";
                }
            }
        });
        createRadioButton(Arrays.asList(arrTimes), radioGroupTime);
        createRadioButton(Arrays.asList(arrStatus), radioGroupStatus);
        createRadioButton(Arrays.asList(arrTaskType), radioGroupTasks);
    }

    //动态添加rb
    private void createRadioButton(List<String> datas, HSHRadioGroup view) {
        // Each label becomes a fixed 99x30 dp button with 10 dp left and 25 dp top margins.
        for (int i = 0; i < datas.size(); i++) {
            //动态添加RadioButton
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(WidgetUtil.dip2px(getContext(), 99), WidgetUtil.dip2px(getContext(), 30));
            //设置参数
            params.setMargins(WidgetUtil.dip2px(getContext(), 10), WidgetUtil.dip2px(getContext(), 25), 0, 0);
            RadioButton rb = new RadioButton(this);
            rb.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);//设置背景选择器
            rb.setText(datas.get(i));
            // Ids are the plain indexes 0 to n-1 that the listeners in initView compare against;
            // the same ids repeat across the three groups, but each listener only sees its own
            // group.
            rb.setId(i);//设置id
            rb.setGravity(Gravity.CENTER);//居中显示
            rb.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable removes the standard circle indicator, so only the
            // background selector shows the checked state.
            rb.setButtonDrawable(new StateListDrawable());//去掉原来的RadioButton边框
            view.addView(rb, params);
            // Checking index 0 after the button is added makes 全部 the default choice in every
            // group.
            if (i == 0) {
                rb.setChecked(true);
            }
        }
    }

    @OnClick(R.id.layout_filter)
    public void onOpenDrawer(View view) {
        drawerLayout.openDrawer(Gravity.END);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel() {
        // Cancel only closes the drawer; filter values the listeners already wrote to the current
        // fragment are kept and take effect at that fragment's next load.
        drawerLayout.closeDrawer(Gravity.END);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        drawerLayout.closeDrawer(Gravity.END);
        // Reloads only the page showing now, using the filter fields the listeners and the date
        // picker set on it.
        TaskFragment current = (TaskFragment) getItem(viewPager.getCurrentItem());
        current.onLoadingData();
    }


    //region viewpager
    @Override
    protected int getViewPagerId() {
        return R.id.viewpager_task_pager;
    }

    @Override
    public int getCount() {
        // Four pages: indexes 0 to 2 are task lists and 3 is news; getItem and onPageSelected both
        // rely on this count.
        return 4;
    }

    /**
     * Declared before the fragment fields because Java runs field initializers in text order;
     * moved below them, newInstance would receive null. Each fragment calls it to refresh the
     * badge counts.
     */
    private com.jallevel.core.common.callback.Callback onCallback = new com.jallevel.core.common.callback.Callback() {

        @Override
        public void onCallback(Object obj) {
            loadUnCompleteCount();
        }
    };

    /**
     * The fragments are created once with the activity and returned by every getItem call, so
     * filter fields set on them persist across page switches.
     */
    private TaskFragment todayFragment = TaskFragment.newInstance(0, onCallback);
    private TaskFragment yestodayFragment = TaskFragment.newInstance(1, onCallback);
    private TaskFragment historyFragment = TaskFragment.newInstance(2, onCallback);
    private TaskFragment newsFragment = TaskFragment.newInstance(4, onCallback);

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 to 2, including 3, returns the news fragment.
        if (position == 0) {
            return todayFragment;
        } else if (position == 1) {
            return yestodayFragment;
        } else if (position == 2) {
            return historyFragment;
        } else {
            return newsFragment;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // All three task tabs are first reset to 15 sp grey with their markers hidden, then the
        // selected one is raised to 17 sp dark with its marker shown; position 3 leaves all three
        // reset.
        ivToday.setVisibility(View.GONE);
        ivYestoday.setVisibility(View.GONE);
        ivHistory.setVisibility(View.GONE);

        tabTvToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tabTvYestoday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tabTvHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tabTvToday.setTextColor(Color.parseColor("#979797"));
        tabTvYestoday.setTextColor(Color.parseColor("#979797"));
        tabTvHistory.setTextColor(Color.parseColor("#979797"));
        switch (position) {
            case 0:
                //今天
                ivToday.setVisibility(View.VISIBLE);
                tabTvToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tabTvToday.setTextColor(Color.parseColor("#222222"));
                setTimeVisiable(false);
                onTaskSelected();
                break;
            case 1:
                //昨天
                ivYestoday.setVisibility(View.VISIBLE);
                tabTvYestoday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tabTvYestoday.setTextColor(Color.parseColor("#222222"));
                setTimeVisiable(false);
                onTaskSelected();
                break;
            case 2:
                //历史
                ivHistory.setVisibility(View.VISIBLE);
                tabTvHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tabTvHistory.setTextColor(Color.parseColor("#222222"));
                // Only the history page shows the time filter rows; today and yesterday hide them.
                setTimeVisiable(true);
                onTaskSelected();
                break;
            case 3:
                // The news page hides the filter entry and the today, yesterday and history tab
                // row.
                onNewsSelected();
                break;
        }
    }

    @OnClick(R.id.tv_today)
    public void onToday() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_yestoday)
    public void onYestoday() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_history)
    public void onHistory() {
        viewPager.setCurrentItem(2);
    }

    //endregion

    private int tabIndex = 0;

    @OnClick(R.id.btn_task)
    public void onTabTask() {
        // From news mode a tap returns to page 0; tabIndex goes back to 0 in onTaskSelected once
        // the pager reports the page change.
        if (tabIndex == 0) return;
        viewPager.setCurrentItem(0);
    }

    private void onTaskSelected() {
        tabIndex = 0;
        layoutFilter.setVisibility(View.VISIBLE);
        tabTaskButtons.setVisibility(View.VISIBLE);

        btnTask.setTextColor(Color.parseColor("#ffffff"));
        btnTask.setBackgroundResource(R.drawable.tab_button_begin_shape);
        btnNews.setTextColor(Color.parseColor("#b0b3bf"));
        btnNews.setBackgroundResource(R.drawable.tab_button_end_shape_disable);
    }

    @OnClick(R.id.btn_news)
    public void onTabNews() {
        if (tabIndex == 1) return;
        // Set here and again in onNewsSelected, so a second quick tap returns early even before
        // the page callback runs.
        tabIndex = 1;
        viewPager.setCurrentItem(3);
    }

    private void onNewsSelected() {
        tabIndex = 1;
        layoutFilter.setVisibility(View.GONE);
        tabTaskButtons.setVisibility(View.GONE);

        btnTask.setTextColor(Color.parseColor("#b0b3bf"));
        btnTask.setBackgroundResource(R.drawable.tab_button_begin_shape_disable);
        btnNews.setTextColor(Color.parseColor("#ffffff"));
        btnNews.setBackgroundResource(R.drawable.tab_button_end_shape);
    }

    /**
     * Shows or hides the time label, the start and end range row and the preset time group
     * together.
     */
    private void setTimeVisiable(boolean visiable) {
        if (visiable) {
            tvTime.setVisibility(View.VISIBLE);
            llTimeRange.setVisibility(View.VISIBLE);
            radioGroupTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
            llTimeRange.setVisibility(View.GONE);
            radioGroupTime.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.tv_start_time)
    public void onStartTime() {
        setDateTime(0);
    }

    @OnClick(R.id.tv_end_time)
    public void onEndTime() {
        setDateTime(1);
    }

    /**
     * 设置开始时间或结束时间
     * @param index  0：开始时间 1:结束时间
     */
    private void setDateTime(int index) {
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                TaskFragment current = (TaskFragment) getItem(viewPager.getCurrentItem());
                // index is fixed per picker: 0 writes the start view and startTime, any other
                // value writes the end view and endTime.
                if (index == 0) {
                    tvStartTime.setText(DateUtil.getDateString(date));
                    current.startTime = DateUtil.getDateString(date);
                } else {
                    // An end date is refused, with no view or field changed, while the start
                    // view's text is empty.
                    if (TextUtils.isEmpty(tvStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请选择开始时间");
                        return;
                    }
                    tvEndTime.setText(DateUtil.getDateString(date));
                    current.endTime = DateUtil.getDateString(date);
                }

                // Runs after either pick; when compare_date returns 1 for the start and end texts,
                // the end view is reset to its prompt and the fragment's endTime is cleared, while
                // the start choice stays.
                if (DateUtil.compare_date(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    tvEndTime.setText("请选择结束时间");
                    current.endTime = ("");
                    return;
                }
            }
        }).build();
        pvTime.show();
    }

    //region 计算未完成任务数量
    private void loadUnCompleteCount() {
        // The response data is read as a map holding todayCount, yestodayCount and historyCount
        // for the session's user.
        TaskApi.getUnCompleteTaskCount(getContext(), Session.getUserId(), new OnActionListener() {

            @Override
            public void onSuccess(String message, Object data) {
                Map<String, Object> map = (Map<String, Object>) data;
                int todayCount = StringUtil.toInt(map.get("todayCount"));
                int yestodayCount = StringUtil.toInt(map.get("yestodayCount"));
                int historyCount = StringUtil.toInt(map.get("historyCount"));
                // A badge shows only for a count above zero; for example todayCount 3 shows "3" on
                // the today tab, while 0 hides it. The news page gets no badge here.
                if (todayCount > 0) {
                    tabTvToday.setShowTips(true);
                    tabTvToday.setTipsText(todayCount + "");
                } else {
                    tabTvToday.setShowTips(false);
                }
                if (yestodayCount > 0) {
                    tabTvYestoday.setShowTips(true);
                    tabTvYestoday.setTipsText(yestodayCount + "");
                } else {
                    tabTvYestoday.setShowTips(false);
                }
                if (historyCount > 0) {
                    tabTvHistory.setShowTips(true);
                    tabTvHistory.setTipsText(historyCount + "");
                } else {
                    tabTvHistory.setShowTips(false);
                }
            }
        });
    }

    //endregion
}
