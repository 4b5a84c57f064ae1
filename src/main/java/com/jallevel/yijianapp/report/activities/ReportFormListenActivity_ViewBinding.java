/*
 * Connects the listen report activity's fields to its views and releases them again. Either
 * constructor looks up nine views by id under a root view, checks that each one is present and of
 * the expected type, and stores it on the target. unbind nulls the same fields and the stored
 * target.
 */
package com.jallevel.yijianapp.report.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ReportFormListenActivity_ViewBinding implements Unbinder {
  private ReportFormListenActivity target;

  @UiThread
  public ReportFormListenActivity_ViewBinding(ReportFormListenActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view, which covers
    // its whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFormListenActivity_ViewBinding(ReportFormListenActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type. The quoted string names
    // the field in that failure message.
    target.reportTextNumberofquestions = Utils.findRequiredViewAsType(source, R.id.report_text_numberofquestions, "field 'reportTextNumberofquestions'", TextView.class);
    target.reportTextNumberofstudent = Utils.findRequiredViewAsType(source, R.id.report_text_numberofstudent, "field 'reportTextNumberofstudent'", TextView.class);
    target.textTitleItemBottom = Utils.findRequiredViewAsType(source, R.id.text_title_item_bottom, "field 'textTitleItemBottom'", TextView.class);
    target.textTitleItemTop = Utils.findRequiredViewAsType(source, R.id.text_title_item_top, "field 'textTitleItemTop'", TextView.class);
    target.lineTitleBottom = Utils.findRequiredViewAsType(source, R.id.line_title_bottom, "field 'lineTitleBottom'", LinearLayout.class);
    target.lineTitletop = Utils.findRequiredViewAsType(source, R.id.line_title_top, "field 'lineTitletop'", LinearLayout.class);
    target.reportFormListenStudentRecycler = Utils.findRequiredViewAsType(source, R.id.report_form_listen_student_recycler, "field 'reportFormListenStudentRecycler'", RecyclerView.class);
    target.reportFormListenTermRecycler = Utils.findRequiredViewAsType(source, R.id.report_form_listen_term_recycler, "field 'reportFormListenTermRecycler'", RecyclerView.class);
    target.reportFormListenWorkRecycler = Utils.findRequiredViewAsType(source, R.id.report_form_listen_work_recycler, "field 'reportFormListenWorkRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFormListenActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.reportTextNumberofquestions = null;
    target.reportTextNumberofstudent = null;
    target.textTitleItemBottom = null;
    target.textTitleItemTop = null;
    target.lineTitleBottom = null;
    target.lineTitletop = null;
    target.reportFormListenStudentRecycler = null;
    target.reportFormListenTermRecycler = null;
    target.reportFormListenWorkRecycler = null;
  }
}
