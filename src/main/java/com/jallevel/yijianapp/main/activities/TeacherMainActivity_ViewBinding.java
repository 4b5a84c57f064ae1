/*
 * Connects TeacherMainActivity to its layout. The four bar buttons go into the activity's fields,
 * the publish view is wired to onPublish and the back view to onBackClick, both through debouncing
 * listeners. unbind clears the fields and both listeners. It can run only once, because a second
 * call finds target null and throws.
 */
package com.jallevel.yijianapp.main.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.button.HSHImageButton;
import com.jallevel.yijianapp.R;

public class TeacherMainActivity_ViewBinding implements Unbinder {
  private TeacherMainActivity target;

  /**
   * The publish and back views are held so unbind can remove their click listeners.
   */
  private View view2131230842;

  private View view2131231537;

  @UiThread
  public TeacherMainActivity_ViewBinding(TeacherMainActivity target) {
    // When given only the activity, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherMainActivity_ViewBinding(final TeacherMainActivity target, View source) {
    this.target = target;

    View view;
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btnHome'", HSHImageButton.class);
    target.btnJuexi = Utils.findRequiredViewAsType(source, R.id.btn_juexi, "field 'btnJuexi'", HSHImageButton.class);
    target.btnMall = Utils.findRequiredViewAsType(source, R.id.btn_mall, "field 'btnMall'", HSHImageButton.class);
    target.btnMine = Utils.findRequiredViewAsType(source, R.id.btn_mine, "field 'btnMine'", HSHImageButton.class);
    // Publish and back are only click targets, so no activity field is set for them, and the local
    // view variable is reused for both lookups.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onPublish'");
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublish();
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_mian_back, "method 'onBackClick'");
    view2131231537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind throws at the check
    // above.
    this.target = null;

    target.btnHome = null;
    target.btnJuexi = null;
    target.btnMall = null;
    target.btnMine = null;

    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
  }
}
