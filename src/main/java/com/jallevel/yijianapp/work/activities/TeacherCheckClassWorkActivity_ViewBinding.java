/*
 * Binds the required back ImageView (`img_back`) into `TeacherCheckClassWorkActivity.btnLeft` and
 * nulls it on unbind. The one-argument constructor uses the window's decor view as the search
 * root, while the other takes any root view.
 */
package com.jallevel.yijianapp.work.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class TeacherCheckClassWorkActivity_ViewBinding implements Unbinder {
  private TeacherCheckClassWorkActivity target;

  @UiThread
  public TeacherCheckClassWorkActivity_ViewBinding(TeacherCheckClassWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCheckClassWorkActivity_ViewBinding(TeacherCheckClassWorkActivity target,
      View source) {
    this.target = target;

    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'btnLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCheckClassWorkActivity target = this.target;
    // Unbinding twice is rejected: target is cleared on the first call, so the second call sees
    // null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
  }
}
