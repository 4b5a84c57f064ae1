/*
 * Connects the btn_edit view in the activity's layout to addTeacher and undoes that link on
 * unbind. The one-argument constructor uses the window's decor view as the root for the lookup,
 * and unbind may run only once.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class TeacherManagerActivity_ViewBinding implements Unbinder {
  private TeacherManagerActivity target;

  private View btnEdit;

  @UiThread
  public TeacherManagerActivity_ViewBinding(TeacherManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherManagerActivity_ViewBinding(final TeacherManagerActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws an error naming addTeacher if the layout has no btn_edit view.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'addTeacher'");
    btnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTeacher();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is already null after the first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnEdit.setOnClickListener(null);
    btnEdit = null;
  }
}
