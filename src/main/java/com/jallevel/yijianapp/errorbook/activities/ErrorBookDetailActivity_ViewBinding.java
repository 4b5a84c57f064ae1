/*
 * Binds ErrorBookDetailActivity's pager field to the error_book_detail_viewpage view and clears it
 * in unbind. The one-argument constructor searches the window's decor view. The lookup throws if
 * the id is absent or is not a ViewPager, and a second unbind throws because target is already
 * null.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ErrorBookDetailActivity_ViewBinding implements Unbinder {
  private ErrorBookDetailActivity target;

  @UiThread
  public ErrorBookDetailActivity_ViewBinding(ErrorBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorBookDetailActivity_ViewBinding(ErrorBookDetailActivity target, View source) {
    this.target = target;

    target.errorBookDetailViewpage = Utils.findRequiredViewAsType(source, R.id.error_book_detail_viewpage, "field 'errorBookDetailViewpage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorBookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorBookDetailViewpage = null;
  }
}
