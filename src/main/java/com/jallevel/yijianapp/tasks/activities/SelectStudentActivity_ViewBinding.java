/*
 * Binds SelectStudentActivity's select-all box and total label, and routes clicks on the
 * select-all box and the publish view to onSelectAll and onPublish. Both listeners drop rapid
 * repeat clicks. The two view fields keep the clicked views so that unbind can detach their
 * listeners.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.yijianapp.R;

public class SelectStudentActivity_ViewBinding implements Unbinder {
  private SelectStudentActivity target;

  private View view2131231463;

  private View view2131231467;

  @UiThread
  public SelectStudentActivity_ViewBinding(SelectStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStudentActivity_ViewBinding(final SelectStudentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_student_hshcb_select_all, "field 'hshCheckBoxSelectAll' and method 'onSelectAll'");
    // The same view serves as the hshCheckBoxSelectAll field and as the onSelectAll click target;
    // it is cast to HSHCheckBox, or the cast fails with the quoted description.
    target.hshCheckBoxSelectAll = Utils.castView(view, R.id.select_student_hshcb_select_all, "field 'hshCheckBoxSelectAll'", HSHCheckBox.class);
    view2131231463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAll();
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.select_student_tv_total, "field 'tvTotal'", TextView.class);
    // The publish view is only a click target and not a field, so it is looked up but never cast.
    view = Utils.findRequiredView(source, R.id.select_student_tv_publish, "method 'onPublish'");
    view2131231467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStudentActivity target = this.target;
    // Throws on a second call; otherwise it clears the activity's fields so they no longer hold
    // the views, then removes both listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hshCheckBoxSelectAll = null;
    target.tvTotal = null;

    view2131231463.setOnClickListener(null);
    view2131231463 = null;
    view2131231467.setOnClickListener(null);
    view2131231467 = null;
  }
}
