/*
 * Wires the next button of SelectClassActivity to onNext through a debouncing click listener and
 * keeps the view so that unbind can remove the listener.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class SelectClassActivity_ViewBinding implements Unbinder {
  private SelectClassActivity target;

  private View view2131231459;

  @UiThread
  public SelectClassActivity_ViewBinding(SelectClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectClassActivity_ViewBinding(final SelectClassActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the failure raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.select_class_tv_next, "method 'onNext'");
    view2131231459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No activity fields are bound here, so unbind only drops the target and detaches the
    // listener; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231459.setOnClickListener(null);
    view2131231459 = null;
  }
}
