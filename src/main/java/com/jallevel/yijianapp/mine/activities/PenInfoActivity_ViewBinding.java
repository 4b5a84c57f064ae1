/*
 * Links PenInfoActivity's two edit fields and save button to the layout, and sends save clicks to
 * onViewClicked through a debouncing listener. unbind clears those fields and removes the
 * listener, and may run only once.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.yijianapp.R;

public class PenInfoActivity_ViewBinding implements Unbinder {
  private PenInfoActivity target;

  /**
   * Held so that unbind can remove the save button's click listener.
   */
  private View view2131230848;

  @UiThread
  public PenInfoActivity_ViewBinding(PenInfoActivity target) {
    // Looks views up from the window's decor view when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PenInfoActivity_ViewBinding(final PenInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the stated type.
    target.editPenname = Utils.findRequiredViewAsType(source, R.id.edit_penname, "field 'editPenname'", HSHEditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", HSHEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PenInfoActivity target = this.target;
    // A second unbind call throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPenname = null;
    target.editPwd = null;
    target.btnSave = null;

    view2131230848.setOnClickListener(null);
    view2131230848 = null;
  }
}
