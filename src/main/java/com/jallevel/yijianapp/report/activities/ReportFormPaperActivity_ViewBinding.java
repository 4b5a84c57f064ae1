/*
 * Binds a ReportFormPaperActivity's pager, tab layout, count, time and score text views and its
 * two grade layouts from a view tree. Debounced clicks on the explain text go to onExplainClick.
 * unbind clears every field set here and the click listener, and may run only once; the activity
 * must not use these fields afterwards.
 */
package com.jallevel.yijianapp.report.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.layout.GradientTabLayout;

public class ReportFormPaperActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, which marks the binding as used.
   */
  private ReportFormPaperActivity target;

  /**
   * The explain view has no field in the activity, so it is held here for unbind to detach its
   * listener.
   */
  private View textExplainView;

  @UiThread
  public ReportFormPaperActivity_ViewBinding(ReportFormPaperActivity target) {
    // Uses the decor view as the search root, so setContentView must run first; createContentView
    // calls it just before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFormPaperActivity_ViewBinding(final ReportFormPaperActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the id or the view has another type, so a
    // layout change must keep these ids and types.
    target.reportActivityViewpager = Utils.findRequiredViewAsType(source, R.id.report_activity_viewpager, "field 'reportActivityViewpager'", ViewPager.class);
    target.reportGtl = Utils.findRequiredViewAsType(source, R.id.report_activity_gtl, "field 'reportGtl'", GradientTabLayout.class);
    target.reportTextNumberofquestions = Utils.findRequiredViewAsType(source, R.id.report_text_numberofquestions, "field 'reportTextNumberofquestions'", TextView.class);
    target.reportTextNumberofstudent = Utils.findRequiredViewAsType(source, R.id.report_text_numberofstudent, "field 'reportTextNumberofstudent'", TextView.class);
    target.reportTextMaxTime = Utils.findRequiredViewAsType(source, R.id.report_text_max_time, "field 'reportTextMaxTime'", TextView.class);
    target.reportTextMinTime = Utils.findRequiredViewAsType(source, R.id.report_text_min_time, "field 'reportTextMinTime'", TextView.class);
    target.reportTextAveTime = Utils.findRequiredViewAsType(source, R.id.report_text_ave_time, "field 'reportTextAveTime'", TextView.class);
    target.reportTextMaxScore = Utils.findRequiredViewAsType(source, R.id.report_text_max_score, "field 'reportTextMaxScore'", TextView.class);
    target.reportTextMinScore = Utils.findRequiredViewAsType(source, R.id.report_text_min_score, "field 'reportTextMinScore'", TextView.class);
    target.reportTextAvgScore = Utils.findRequiredViewAsType(source, R.id.report_text_avg_score, "field 'reportTextAvgScore'", TextView.class);
    target.reportTextTimeTitle = Utils.findRequiredViewAsType(source, R.id.report_text_time_title, "field 'reportTextTimeTitle'", TextView.class);
    target.reportLineGradeTitle = Utils.findRequiredViewAsType(source, R.id.report_line_grade_title, "field 'reportLineGradeTitle'", LinearLayout.class);
    target.reportLineGrade = Utils.findRequiredViewAsType(source, R.id.report_line_grade, "field 'reportLineGrade'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_explain, "method 'onExplainClick'");
    textExplainView = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap opens the explanation screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExplainClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFormPaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportActivityViewpager = null;
    target.reportGtl = null;
    target.reportTextNumberofquestions = null;
    target.reportTextNumberofstudent = null;
    target.reportTextMaxTime = null;
    target.reportTextMinTime = null;
    target.reportTextAveTime = null;
    target.reportTextMaxScore = null;
    target.reportTextMinScore = null;
    target.reportTextAvgScore = null;
    target.reportTextTimeTitle = null;
    target.reportLineGradeTitle = null;
    target.reportLineGrade = null;

    // Detaching the listener stops it from holding the activity it captured after unbind.
    textExplainView.setOnClickListener(null);
    textExplainView = null;
  }
}
