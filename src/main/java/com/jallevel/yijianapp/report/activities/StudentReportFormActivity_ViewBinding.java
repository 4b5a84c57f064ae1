/*
 * Connects the report activity's eight annotated view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any given root. Each lookup is required, so a missing id or a view of
 * another type ends in an exception instead of a null field.
 */
package com.jallevel.yijianapp.report.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class StudentReportFormActivity_ViewBinding implements Unbinder {
  private StudentReportFormActivity target;

  @UiThread
  public StudentReportFormActivity_ViewBinding(StudentReportFormActivity target) {
    // The decor view is the window's root, so every view in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentReportFormActivity_ViewBinding(StudentReportFormActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.reportTextNumberofquestions = Utils.findRequiredViewAsType(source, R.id.report_text_numberofquestions, "field 'reportTextNumberofquestions'", TextView.class);
    target.reportTextNumberofstudent = Utils.findRequiredViewAsType(source, R.id.report_text_numberofstudent, "field 'reportTextNumberofstudent'", TextView.class);
    target.reportTextMaxTime = Utils.findRequiredViewAsType(source, R.id.report_text_max_time, "field 'reportTextMaxTime'", TextView.class);
    target.reportTextMinTime = Utils.findRequiredViewAsType(source, R.id.report_text_min_time, "field 'reportTextMinTime'", TextView.class);
    target.reportTextAveTime = Utils.findRequiredViewAsType(source, R.id.report_text_ave_time, "field 'reportTextAveTime'", TextView.class);
    target.reportTextLevel = Utils.findRequiredViewAsType(source, R.id.report_text_level, "field 'reportTextLevel'", TextView.class);
    target.reportTextComment = Utils.findRequiredViewAsType(source, R.id.report_text_comment, "field 'reportTextComment'", TextView.class);
    target.reportLineMain = Utils.findRequiredViewAsType(source, R.id.report_line_main, "field 'reportLineMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentReportFormActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.reportTextNumberofquestions = null;
    target.reportTextNumberofstudent = null;
    target.reportTextMaxTime = null;
    target.reportTextMinTime = null;
    target.reportTextAveTime = null;
    target.reportTextLevel = null;
    target.reportTextComment = null;
    target.reportLineMain = null;
  }
}
