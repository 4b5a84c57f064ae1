/*
 * Binds ten fields of an H5workReportFragment from a root view: seven TextViews, two LinearLayouts
 * and the title RelativeLayout. unbind nulls each of them. The constructor runs once per bind, and
 * unbind may follow it at most once.
 */
package com.jallevel.yijianapp.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class H5workReportFragment_ViewBinding implements Unbinder {
  private H5workReportFragment target;

  @UiThread
  public H5workReportFragment_ViewBinding(H5workReportFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type, so a
    // constructor that returns leaves every field non-null.
    target.reportTextNumberofquestions = Utils.findRequiredViewAsType(source, R.id.report_text_numberofquestions, "field 'reportTextNumberofquestions'", TextView.class);
    target.reportTextNumberofstudent = Utils.findRequiredViewAsType(source, R.id.report_text_numberofstudent, "field 'reportTextNumberofstudent'", TextView.class);
    target.reportTextMaxTime = Utils.findRequiredViewAsType(source, R.id.report_text_max_time, "field 'reportTextMaxTime'", TextView.class);
    target.reportTextMinTime = Utils.findRequiredViewAsType(source, R.id.report_text_min_time, "field 'reportTextMinTime'", TextView.class);
    target.reportTextAveTime = Utils.findRequiredViewAsType(source, R.id.report_text_ave_time, "field 'reportTextAveTime'", TextView.class);
    target.reportTextLevel = Utils.findRequiredViewAsType(source, R.id.report_text_level, "field 'reportTextLevel'", TextView.class);
    target.reportTextComment = Utils.findRequiredViewAsType(source, R.id.report_text_comment, "field 'reportTextComment'", TextView.class);
    // reportLineMain is the container that H5workReportFragment appends its web page view into.
    target.reportLineMain = Utils.findRequiredViewAsType(source, R.id.report_line_main, "field 'reportLineMain'", LinearLayout.class);
    target.reportLineMarkTitle = Utils.findRequiredViewAsType(source, R.id.report_line_mark_title, "field 'reportLineMarkTitle'", LinearLayout.class);
    // title is the bar the fragment hides right after creating its content view.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5workReportFragment target = this.target;
    // A second call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its views after unbind.
    target.reportTextNumberofquestions = null;
    target.reportTextNumberofstudent = null;
    target.reportTextMaxTime = null;
    target.reportTextMinTime = null;
    target.reportTextAveTime = null;
    target.reportTextLevel = null;
    target.reportTextComment = null;
    target.reportLineMain = null;
    target.reportLineMarkTitle = null;
    target.title = null;
  }
}
