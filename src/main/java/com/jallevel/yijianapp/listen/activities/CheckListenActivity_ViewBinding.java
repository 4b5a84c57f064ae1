/*
 * Attaches the tab bar and the pager of a CheckListenActivity to its fields, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails with the quoted field name if an id is missing or its view has the wrong type.
 */
package com.jallevel.yijianapp.listen.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.jallevel.yijianapp.R;

public class CheckListenActivity_ViewBinding implements Unbinder {
  private CheckListenActivity target;

  @UiThread
  public CheckListenActivity_ViewBinding(CheckListenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckListenActivity_ViewBinding(CheckListenActivity target, View source) {
    this.target = target;

    target.listenGtl = Utils.findRequiredViewAsType(source, R.id.listen_check_listen_gtl, "field 'listenGtl'", SegmentTabLayout.class);
    target.listenViewpager = Utils.findRequiredViewAsType(source, R.id.listen_check_listen_viewpager, "field 'listenViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckListenActivity target = this.target;
    // Setting target to null first makes a second unbind call fail here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listenGtl = null;
    target.listenViewpager = null;
  }
}
