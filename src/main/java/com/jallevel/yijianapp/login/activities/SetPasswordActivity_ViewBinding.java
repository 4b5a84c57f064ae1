/*
 * Connects SetPasswordActivity to its layout. The constructor looks up four views by id, stores
 * them in the activity's fields, and makes the edit button call onModify through a debouncing
 * listener. unbind reverses this by clearing the fields and the button's listener. It can run only
 * once, because a second call finds target null and throws.
 */
package com.jallevel.yijianapp.login.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Held so unbind can detach the click listener from the edit button.
   */
  private View view2131230825;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // When given only the activity, the window's decor view is the root searched for every view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing or wrongly typed view makes binding fail rather than
    // leaving a null field.
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.txtPassword2 = Utils.findRequiredViewAsType(source, R.id.txt_password2, "field 'txtPassword2'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onModify'");
    view2131230825 = view;
    // The debouncing listener keeps rapid repeated taps from starting several reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a later unbind reaches the null check and throws.
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDesc = null;
    target.txtPassword = null;
    target.txtPassword2 = null;
    target.txtCode = null;

    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
