/*
 * Binds the activity's refresh TextView. The one-argument constructor searches the window's decor
 * view and the two-argument one the given root; the view under R.id.select_text_refresh goes into
 * selectTextRefresh, and the lookup fails if it is missing or is not a TextView.
 */
package com.jallevel.yijianapp.bluetooth.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class SelectedDeviceActivity_ViewBinding implements Unbinder {
  private SelectedDeviceActivity target;

  @UiThread
  public SelectedDeviceActivity_ViewBinding(SelectedDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedDeviceActivity_ViewBinding(SelectedDeviceActivity target, View source) {
    this.target = target;

    target.selectTextRefresh = Utils.findRequiredViewAsType(source, R.id.select_text_refresh, "field 'selectTextRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedDeviceActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTextRefresh = null;
  }
}
