/*
 * Wires the two clickable rows in the training-management layout to onTeacherManager and onReport,
 * keeping the views so unbind can detach their listeners. Both rows are required; a missing id
 * fails at construction with a message naming the method it was meant for.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class TrainManagerActivity_ViewBinding implements Unbinder {
  private TrainManagerActivity target;

  private View linearTeacher;

  private View linearReport;

  @UiThread
  public TrainManagerActivity_ViewBinding(TrainManagerActivity target) {
    // The window's decor view serves as the root for finding both rows.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainManagerActivity_ViewBinding(final TrainManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_teacher, "method 'onTeacherManager'");
    linearTeacher = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_report, "method 'onReport'");
    linearReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    linearTeacher.setOnClickListener(null);
    linearTeacher = null;
    linearReport.setOnClickListener(null);
    linearReport = null;
  }
}
