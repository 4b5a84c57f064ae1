/*
 * Forwards clicks on the add-class view of StudentClassListActivity to onViewClicked and removes
 * that listener on unbind. ButterKnife.bind(this) creates it, searching the given root view or,
 * when none is given, the window's decor view.
 */
package com.jallevel.yijianapp.classes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class StudentClassListActivity_ViewBinding implements Unbinder {
  private StudentClassListActivity target;

  private View view2131231631;

  @UiThread
  public StudentClassListActivity_ViewBinding(StudentClassListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentClassListActivity_ViewBinding(final StudentClassListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_add_class is missing from the layout; the debouncing listener ignores a repeat
    // tap that lands before its next main-thread reset.
    view = Utils.findRequiredView(source, R.id.tv_add_class, "method 'onViewClicked'");
    view2131231631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since the view and target were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231631.setOnClickListener(null);
    view2131231631 = null;
  }
}
