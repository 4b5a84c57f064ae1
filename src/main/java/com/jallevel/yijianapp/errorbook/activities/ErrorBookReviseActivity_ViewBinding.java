/*
 * Binds ErrorBookReviseActivity's errorBookReviseRecycle field to its RecyclerView and clears it
 * in unbind. The one-argument constructor searches the whole window's decor view. The lookup
 * throws if the id is absent or is not a RecyclerView, and unbind throws if it is called again
 * after target was nulled.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ErrorBookReviseActivity_ViewBinding implements Unbinder {
  private ErrorBookReviseActivity target;

  @UiThread
  public ErrorBookReviseActivity_ViewBinding(ErrorBookReviseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorBookReviseActivity_ViewBinding(ErrorBookReviseActivity target, View source) {
    this.target = target;

    target.errorBookReviseRecycle = Utils.findRequiredViewAsType(source, R.id.error_book_revise_recycle, "field 'errorBookReviseRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorBookReviseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorBookReviseRecycle = null;
  }
}
