/*
 * Wires ForgetPasswordActivity to its layout. It assigns the phone field and routes clicks on the
 * next button to onNext. unbind clears both of these, and calling it more than once fails.
 */
package com.jallevel.yijianapp.login.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * The next button is kept so that unbind can remove its click listener.
   */
  private View nextView;
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With no source view given, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout has no such id or the view is not an EditText. A wrong
    // layout therefore fails at bind time, not later on use.
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNext'");
    nextView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap sends only one code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call to unbind throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhone = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
