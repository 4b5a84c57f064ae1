/*
 * Connects MyTaskNewsActivity to its layout: it looks up each view the activity needs, stores it
 * in the matching activity field, and attaches click listeners that call the activity's handlers.
 * Views that carry a listener are also kept in this object's own fields so unbind can detach them
 * later. The constructor must run after the activity's content view is set, since every lookup is
 * required and fails on a missing view. unbind may be called only once.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.textview.HSHBadgeTextView;
import com.jallevel.yijianapp.R;

public class MyTaskNewsActivity_ViewBinding implements Unbinder {
    /**
     * target is null after unbind, which is how unbind detects a repeated call.
     */
    private MyTaskNewsActivity target;

    /**
     * Each of these holds one clicked view, in constructor order from btn_task through tv_history,
     * only so unbind can remove its listener; btn_cancel, btn_confirm, tv_today, tv_yestoday and
     * tv_history have no activity field, so these references are the only ones kept for them.
     */
    private View view2131230851;
    private View view2131230839;
    private View view2131231162;
    private View view2131231675;
    private View view2131231647;
    private View view2131230813;
    private View view2131230821;
    private View view2131231684;
    private View view2131231695;
    private View view2131231652;

    @UiThread
    public MyTaskNewsActivity_ViewBinding(MyTaskNewsActivity target) {
        // Uses the window's decor view as the search root, so the whole activity hierarchy, drawer
        // contents included, is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTaskNewsActivity_ViewBinding(final MyTaskNewsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type, and the quoted text names the field in that message.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.draw_work, "field 'drawerLayout'", DrawerLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llTimeRange = Utils.findRequiredViewAsType(source, R.id.ll_time_range, "field 'llTimeRange'", LinearLayout.class);
        target.radioGroupTime = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_time, "field 'radioGroupTime'", HSHRadioGroup.class);
        target.radioGroupStatus = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_status, "field 'radioGroupStatus'", HSHRadioGroup.class);
        target.radioGroupTasks = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_tasks, "field 'radioGroupTasks'", HSHRadioGroup.class);
        target.ivToday = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'ivToday'", ImageView.class);
        target.ivYestoday = Utils.findRequiredViewAsType(source, R.id.iv_yestoday, "field 'ivYestoday'", ImageView.class);
        target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
        target.tabTvToday = Utils.findRequiredViewAsType(source, R.id.tab_tv_today, "field 'tabTvToday'", HSHBadgeTextView.class);
        target.tabTvYestoday = Utils.findRequiredViewAsType(source, R.id.tab_tv_yestoday, "field 'tabTvYestoday'", HSHBadgeTextView.class);
        target.tabTvHistory = Utils.findRequiredViewAsType(source, R.id.tab_tv_history, "field 'tabTvHistory'", HSHBadgeTextView.class);
        // For a view that has both a field and a handler, the view is looked up once, cast into
        // the field, recorded for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_task, "field 'btnTask' and method 'onTabTask'");
        target.btnTask = Utils.castView(view, R.id.btn_task, "field 'btnTask'", Button.class);
        view2131230851 = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled
        // and clicks are re-enabled on a later main-thread pass, so a rapid double tap runs
        // onTabTask once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_news, "field 'btnNews' and method 'onTabNews'");
        target.btnNews = Utils.castView(view, R.id.btn_news, "field 'btnNews'", Button.class);
        view2131230839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabNews();
            }
        });
        target.tabTaskButtons = Utils.findRequiredViewAsType(source, R.id.tab_task_buttons, "field 'tabTaskButtons'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter' and method 'onOpenDrawer'");
        target.layoutFilter = Utils.castView(view, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
        view2131231162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onOpenDrawer is the only handler that is passed the clicked view.
                target.onOpenDrawer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onStartTime'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view2131231675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onEndTime'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view2131231647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndTime();
            }
        });
        // This and the next four views have handlers but no activity field, so only the stored
        // reference is kept.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        view2131230813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        view2131230821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_today, "method 'onToday'");
        view2131231684 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToday();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yestoday, "method 'onYestoday'");
        view2131231695 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYestoday();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history, "method 'onHistory'");
        view2131231652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHistory();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyTaskNewsActivity target = this.target;
        // A second call throws here because target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.drawerLayout = null;
        target.tvTime = null;
        target.llTimeRange = null;
        target.radioGroupTime = null;
        target.radioGroupStatus = null;
        target.radioGroupTasks = null;
        target.ivToday = null;
        target.ivYestoday = null;
        target.ivHistory = null;
        target.tabTvToday = null;
        target.tabTvYestoday = null;
        target.tabTvHistory = null;
        target.btnTask = null;
        target.btnNews = null;
        target.tabTaskButtons = null;
        target.layoutFilter = null;
        target.tvStartTime = null;
        target.tvEndTime = null;

        // Each listener is removed before its reference is dropped; the listeners capture target,
        // so leaving them attached would keep the activity reachable from its views.
        view2131230851.setOnClickListener(null);
        view2131230851 = null;
        view2131230839.setOnClickListener(null);
        view2131230839 = null;
        view2131231162.setOnClickListener(null);
        view2131231162 = null;
        view2131231675.setOnClickListener(null);
        view2131231675 = null;
        view2131231647.setOnClickListener(null);
        view2131231647 = null;
        view2131230813.setOnClickListener(null);
        view2131230813 = null;
        view2131230821.setOnClickListener(null);
        view2131230821 = null;
        view2131231684.setOnClickListener(null);
        view2131231684 = null;
        view2131231695.setOnClickListener(null);
        view2131231695 = null;
        view2131231652.setOnClickListener(null);
        view2131231652 = null;
    }
}
