/*
 * Binds RegisterActivity's fields and click handlers to views under a root view. The constructor
 * looks up required views, fills the target's fields and attaches debouncing listeners for onCode
 * and onRegister. unbind clears the fields and detaches both listeners, and a second call throws
 * IllegalStateException.
 */
package com.jallevel.yijianapp.login.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These fields hold the two clicked views so that unbind can detach their listeners.
   */
  private View view2131230819;

  private View view2131230847;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.txtPassword2 = Utils.findRequiredViewAsType(source, R.id.txt_password2, "field 'txtPassword2'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", EditText.class);
    // btn_code is both a field and a click target, so one lookup feeds the cast into btnCode and
    // the listener below.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onCode'");
    // castView fails if the found view is not a Button, naming btnCode in the failure.
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCode();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.txtPhone = null;
    target.txtPassword = null;
    target.txtPassword2 = null;
    target.txtCode = null;
    target.btnCode = null;

    // Detaching the listeners keeps the views from calling onCode or onRegister on the released
    // activity.
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
  }
}
