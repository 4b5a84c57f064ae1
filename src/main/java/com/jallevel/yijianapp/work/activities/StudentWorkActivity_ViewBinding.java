/*
 * Binds the required RecyclerView `work_checkwork_of_teacher_recycler` into a StudentWorkActivity
 * and clears it again on unbind. The one-argument constructor searches the activity window's decor
 * view, and the two-argument constructor searches any given root. A missing view fails in the
 * constructor rather than later.
 */
package com.jallevel.yijianapp.work.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class StudentWorkActivity_ViewBinding implements Unbinder {
  private StudentWorkActivity target;

  @UiThread
  public StudentWorkActivity_ViewBinding(StudentWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentWorkActivity_ViewBinding(StudentWorkActivity target, View source) {
    this.target = target;

    target.workCheckworkOfTeacherRecycler = Utils.findRequiredViewAsType(source, R.id.work_checkwork_of_teacher_recycler, "field 'workCheckworkOfTeacherRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentWorkActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workCheckworkOfTeacherRecycler = null;
  }
}
