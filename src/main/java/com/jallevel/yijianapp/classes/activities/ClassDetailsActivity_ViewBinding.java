/*
 * Wires the two click handlers of ClassDetailsActivity. The constructor finds the delete-class and
 * add-student buttons in the given root view and forwards their clicks to onDeleteClass and
 * onAddStudent. unbind detaches both listeners and drops every reference. ButterKnife.bind(this)
 * in the activity creates it.
 */
package com.jallevel.yijianapp.classes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ClassDetailsActivity_ViewBinding implements Unbinder {
  private ClassDetailsActivity target;

  private View view2131230816;

  private View view2131230815;

  @UiThread
  public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailsActivity_ViewBinding(final ClassDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the debouncing listener drops a
    // repeat tap made before its reset on the main thread, so one tap cannot open two dialogs.
    view = Utils.findRequiredView(source, R.id.btn_class_delete_class, "method 'onDeleteClass'");
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_class_add_student, "method 'onAddStudent'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddStudent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws instead of passing silently, since the views were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
  }
}
