/*
 * Binds and releases the ViewPager field of JobOverviewActivity. The constructor finds the view in
 * the window's decor view, or in a given root, and fails if the view is missing or of another
 * type.
 */
package com.jallevel.yijianapp.work.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class JobOverviewActivity_ViewBinding implements Unbinder {
  private JobOverviewActivity target;

  @UiThread
  public JobOverviewActivity_ViewBinding(JobOverviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobOverviewActivity_ViewBinding(JobOverviewActivity target, View source) {
    this.target = target;

    target.workViewPage = Utils.findRequiredViewAsType(source, R.id.error_book_detail_viewpage, "field 'workViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobOverviewActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workViewPage = null;
  }
}
