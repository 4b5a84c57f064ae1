/*
 * Wires BindPhoneActivity to its layout. It looks up the four input fields and the code button by
 * id and assigns them into the activity's fields. It also attaches click handlers that forward to
 * onCode and onRegister. unbind reverses all of this, and calling it more than once fails.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value here to detect a second
   * call.
   */
  private BindPhoneActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners later.
   */
  private View codeView;
  private View registerView;
  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With no source view given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type. A wrong layout therefore fails at bind time, not later on use.
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.txtPassword2 = Utils.findRequiredViewAsType(source, R.id.txt_password2, "field 'txtPassword2'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onCode'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    codeView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap
    // triggers onCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegister'");
    registerView = view;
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
    BindPhoneActivity target = this.target;
    // A second unbind, or one after the bindings were cleared, throws here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhone = null;
    target.txtPassword = null;
    target.txtPassword2 = null;
    target.txtCode = null;
    target.btnCode = null;

    // The click listeners are removed so that the views stop holding references to the activity.
    codeView.setOnClickListener(null);
    codeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
