/*
 * Looks up the report screen's two buttons and its pager and stores them in the fragment. Each
 * button gets a click listener that forwards to the fragment's onViewClicked. The button views are
 * also kept here, so unbind can remove those listeners as well as clearing the fragment's fields.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class TeacherReportFragment_ViewBinding implements Unbinder {
  private TeacherReportFragment target;

  /**
   * Held only so unbind can detach the click listeners from these views.
   */
  private View btnTaskView;

  private View btnComplexView;

  @UiThread
  public TeacherReportFragment_ViewBinding(final TeacherReportFragment target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.btn_task, "field 'btnTask' and method 'onViewClicked'");
    target.btnTask = Utils.castView(view, R.id.btn_task, "field 'btnTask'", Button.class);
    btnTaskView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complex, "field 'btnComplex' and method 'onViewClicked'");
    target.btnComplex = Utils.castView(view, R.id.btn_complex, "field 'btnComplex'", Button.class);
    btnComplexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.reportTaskViewpager = Utils.findRequiredViewAsType(source, R.id.report_task_viewpager, "field 'reportTaskViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherReportFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTask = null;
    target.btnComplex = null;
    target.reportTaskViewpager = null;

    // Removing the listeners drops their reference to the fragment held through the captured
    // target.
    btnTaskView.setOnClickListener(null);
    btnTaskView = null;
    btnComplexView.setOnClickListener(null);
    btnComplexView = null;
  }
}
