/*
 * Connects a ListenActivity to its views: the two-argument constructor finds the tab layout and
 * view pager by id and stores them in the activity's fields, and puts a debounced click listener
 * on the review view that calls onTitleRightClick. unbind undoes all of this and may run only
 * once.
 */
package com.jallevel.yijianapp.listen.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.layout.GradientTabLayout;

public class ListenActivity_ViewBinding implements Unbinder {
  private ListenActivity target;

  private View listenTvReview;

  @UiThread
  public ListenActivity_ViewBinding(ListenActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenActivity_ViewBinding(final ListenActivity target, View source) {
    this.target = target;

    target.listenGtl = Utils.findRequiredViewAsType(source, R.id.listen_activity_gtl, "field 'listenGtl'", GradientTabLayout.class);
    target.listenViewpager = Utils.findRequiredViewAsType(source, R.id.listen_activity_viewpager, "field 'listenViewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.listen_tv_review, "method 'onTitleRightClick'");
    listenTvReview = view;
    // The debouncing listener forwards each accepted click to the activity through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listenGtl = null;
    target.listenViewpager = null;

    listenTvReview.setOnClickListener(null);
    listenTvReview = null;
  }
}
