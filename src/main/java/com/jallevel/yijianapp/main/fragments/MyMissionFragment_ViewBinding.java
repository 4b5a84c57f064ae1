package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.textview.HSHBadgeTextView;
import com.jallevel.yijianapp.R;

public class MyMissionFragment_ViewBinding implements Unbinder {
  private MyMissionFragment target;

  /**
   * Only the four clickable tab labels are kept, so that unbind can detach their listeners.
   */
  private View todayView;
  private View yestodayView;
  private View historyView;
  private View jxView;

  @UiThread
  public MyMissionFragment_ViewBinding(final MyMissionFragment target, View source) {
    this.target = target;

    View view;
    target.ivToday = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'ivToday'", ImageView.class);
    target.ivYestoday = Utils.findRequiredViewAsType(source, R.id.iv_yestoday, "field 'ivYestoday'", ImageView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivjx = Utils.findRequiredViewAsType(source, R.id.iv_jx, "field 'ivjx'", ImageView.class);
    target.tabTvToday = Utils.findRequiredViewAsType(source, R.id.tab_tv_today, "field 'tabTvToday'", HSHBadgeTextView.class);
    target.tabTvYestoday = Utils.findRequiredViewAsType(source, R.id.tab_tv_yestoday, "field 'tabTvYestoday'", HSHBadgeTextView.class);
    target.tabTvHistory = Utils.findRequiredViewAsType(source, R.id.tab_tv_history, "field 'tabTvHistory'", HSHBadgeTextView.class);
    target.tabTvjx = Utils.findRequiredViewAsType(source, R.id.tab_tv_jx, "field 'tabTvjx'", HSHBadgeTextView.class);
    target.viewpagerTaskPager = Utils.findRequiredViewAsType(source, R.id.viewpager_task_pager, "field 'viewpagerTaskPager'", ViewPager.class);
    // Clicks go to the tv_* views while the styling and badges use the tab_tv_* views, so the two
    // sets are separate views.
    view = Utils.findRequiredView(source, R.id.tv_today, "method 'onToday'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yestoday, "method 'onYestoday'");
    yestodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYestoday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onHistory'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jx, "method 'onJx'");
    jxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJx();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMissionFragment target = this.target;
    // Unbinding twice throws. The reference is cleared before the fields, so any later call fails
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToday = null;
    target.ivYestoday = null;
    target.ivHistory = null;
    target.ivjx = null;
    target.tabTvToday = null;
    target.tabTvYestoday = null;
    target.tabTvHistory = null;
    target.tabTvjx = null;
    target.viewpagerTaskPager = null;

    // Removing each listener drops its reference to the fragment, so a view that outlives the
    // binding does not keep the fragment reachable.
    todayView.setOnClickListener(null);
    todayView = null;
    yestodayView.setOnClickListener(null);
    yestodayView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    jxView.setOnClickListener(null);
    jxView = null;
  }
}
