/*
 * Uses ButterKnife to bind ReportFormErrorActivity's drop-down menu, subject label and recycler
 * view from a root view, and wires the label's click to onSubjectDropDownMenu. unbind clears those
 * fields and detaches the click listener.
 */
package com.jallevel.yijianapp.report.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.yijianapp.R;

public class ReportFormErrorActivity_ViewBinding implements Unbinder {
  private ReportFormErrorActivity target;

  /**
   * Kept so unbind can detach the click listener after the target is cleared.
   */
  private View textSubjectView;

  @UiThread
  public ReportFormErrorActivity_ViewBinding(ReportFormErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFormErrorActivity_ViewBinding(final ReportFormErrorActivity target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textKnowledge' and method 'onSubjectDropDownMenu'");
    target.textKnowledge = Utils.castView(view, R.id.text_subject, "field 'textKnowledge'", TextView.class);
    textSubjectView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubjectDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFormErrorActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textKnowledge = null;
    target.recycler_work_classnote = null;

    // Detaching the listener stops the view from calling back into the activity after unbind.
    textSubjectView.setOnClickListener(null);
    textSubjectView = null;
  }
}
