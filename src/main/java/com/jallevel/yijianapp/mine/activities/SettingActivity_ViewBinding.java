/*
 * Links SettingActivity to its layout: it binds the cache size label and the delete account link
 * as fields, and wires five click targets to their handlers. The change password, about us, exit
 * and clear cache rows are found only to attach listeners and are not stored on the activity.
 * unbind clears the two fields and detaches all five listeners, and may run only once.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of these five fields holds one clickable view so that unbind can remove its listener
   * later.
   */
  private View view2131231557;

  private View view2131231192;

  private View view2131231191;

  private View view2131230826;

  private View view2131231193;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Views are looked up from the window's decor view when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The cache size label is bound as a field only; it gets no click listener.
    target.textSettCleansize = Utils.findRequiredViewAsType(source, R.id.text_sett_cleansize, "field 'textSettCleansize'", TextView.class);
    // The delete account link is both a field and a click target, so it is cast to TextView as
    // well as given a listener.
    view = Utils.findRequiredView(source, R.id.text_delete_user, "field 'textDeleteUser' and method 'onDeleteUser'");
    target.textDeleteUser = Utils.castView(view, R.id.text_delete_user, "field 'textDeleteUser'", TextView.class);
    view2131231557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteUser();
      }
    });
    // Rows that only handle clicks are found with findRequiredView and never assigned to the
    // activity; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.line_sett_changepwd, "method 'onChangePwd'");
    view2131231192 = view;
    // Debouncing listeners keep a quick double tap from opening the change password screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_sett_aboutus, "method 'onAboutUs'");
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExit'");
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_sett_clean, "method 'onClearCache'");
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind again after bindings were cleared throws instead of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSettCleansize = null;
    target.textDeleteUser = null;

    // All five listeners are removed so the views no longer keep references to the activity's
    // handlers.
    view2131231557.setOnClickListener(null);
    view2131231557 = null;
    view2131231192.setOnClickListener(null);
    view2131231192 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
  }
}
