/*
 * Looks up the fragment's RecyclerView by id in the inflated layout and stores it in the
 * fragment's field, failing at once if the view is missing or of another type. unbind clears that
 * field again, and a second unbind throws.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class StatisticalReportChildFragment_ViewBinding implements Unbinder {
  private StatisticalReportChildFragment target;

  @UiThread
  public StatisticalReportChildFragment_ViewBinding(StatisticalReportChildFragment target,
      View source) {
    this.target = target;

    target.statisRecycle = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'statisRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalReportChildFragment target = this.target;
    // The target is nulled on the first unbind, so this detects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisRecycle = null;
  }
}
