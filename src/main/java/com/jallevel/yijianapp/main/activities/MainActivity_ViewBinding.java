/*
 * Connects MainActivity to its layout. The constructor stores seven views in the activity's fields
 * and makes the publish view call onPublish through a debouncing listener. unbind clears those
 * fields and the listener, and it works only once because a second call finds target null and
 * throws. The bottom bar buttons get their click listeners from MainActivity itself, not from
 * here.
 */
package com.jallevel.yijianapp.main.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.button.HSHImageButton;
import com.jallevel.yijianapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The publish view is held so unbind can remove its click listener.
   */
  private View view2131230842;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // When given only the activity, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btnHome'", HSHImageButton.class);
    target.btnJuexi = Utils.findRequiredViewAsType(source, R.id.btn_juexi, "field 'btnJuexi'", HSHImageButton.class);
    target.btnMall = Utils.findRequiredViewAsType(source, R.id.btn_mall, "field 'btnMall'", HSHImageButton.class);
    target.btnMine = Utils.findRequiredViewAsType(source, R.id.btn_mine, "field 'btnMine'", HSHImageButton.class);
    target.btnCount = Utils.findRequiredViewAsType(source, R.id.btn_count, "field 'btnCount'", HSHImageButton.class);
    target.btnPublishBg = Utils.findRequiredViewAsType(source, R.id.btn_publish_bg, "field 'btnPublishBg'", LinearLayout.class);
    // The publish view is both a field and a click target, so it is found once and then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onPublish'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", LinearLayout.class);
    view2131230842 = view;
    // The debouncing listener keeps rapid taps from opening the publish screen several times.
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
    // target is nulled before the fields are cleared, so a later unbind sees null and throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHome = null;
    target.btnJuexi = null;
    target.btnMall = null;
    target.btnMine = null;
    target.btnCount = null;
    target.btnPublishBg = null;
    target.btnPublish = null;

    view2131230842.setOnClickListener(null);
    view2131230842 = null;
  }
}
