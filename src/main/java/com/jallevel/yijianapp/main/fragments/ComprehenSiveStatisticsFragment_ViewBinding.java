/*
 * Assigns ComprehenSiveStatisticsFragment's tab layout and pager from the given source view and
 * clears them on unbind. Both lookups are required and typed, so a missing id or a view of another
 * class throws in the constructor. unbind works once, then throws IllegalStateException.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.layout.GradientTabLayout;

public class ComprehenSiveStatisticsFragment_ViewBinding implements Unbinder {
  private ComprehenSiveStatisticsFragment target;

  @UiThread
  public ComprehenSiveStatisticsFragment_ViewBinding(ComprehenSiveStatisticsFragment target,
      View source) {
    this.target = target;

    // Typed lookup: the view with this id must be a GradientTabLayout.
    target.comprehenActivityGl = Utils.findRequiredViewAsType(source, R.id.comprehen_activity_gl, "field 'comprehenActivityGl'", GradientTabLayout.class);
    target.comprehenActivityViewpager = Utils.findRequiredViewAsType(source, R.id.comprehen_activity_viewpager, "field 'comprehenActivityViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehenSiveStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw.
    this.target = null;

    target.comprehenActivityGl = null;
    target.comprehenActivityViewpager = null;
  }
}
