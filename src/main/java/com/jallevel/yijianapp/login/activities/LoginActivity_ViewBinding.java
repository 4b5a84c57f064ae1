/*
 * Connects LoginActivity's view fields and click handlers to views under a root view. The
 * constructor looks up each required view and either casts it into the target's field or attaches
 * a debouncing click listener that calls the matching handler. unbind reverses this by clearing
 * the fields and detaching every listener. It may run only once, because a second call throws
 * IllegalStateException.
 */
package com.jallevel.yijianapp.login.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these fields keeps a clicked view only so that unbind can later remove its listener.
   */
  private View view2131230834;

  private View view2131230847;

  private View view2131231705;

  private View view2131230844;

  private View view2131230854;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the member in that failure.
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.loginCheckSavepwd = Utils.findRequiredViewAsType(source, R.id.login_check_savepwd, "field 'loginCheckSavepwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLogin'");
    view2131230834 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap triggers a single login call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_pwd, "method 'onForgetPassword'");
    view2131231705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'qqLogin'");
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the QQ and WeChat handlers receive the clicked view, because their methods take a
        // View parameter.
        target.qqLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'weiXinLogin'");
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiXinLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.txtPhone = null;
    target.txtPassword = null;
    target.loginCheckSavepwd = null;

    // Removing the listeners keeps these views from calling into the released activity.
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131231705.setOnClickListener(null);
    view2131231705 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
  }
}
