/*
 * Wires CommonProblemDetails to its layout. The constructor finds the required mine_text view
 * under the given root, or under the window's decor view, casts it to TextView and stores it in
 * the activity's mineText. unbind nulls that field.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class CommonProblemDetails_ViewBinding implements Unbinder {
  private CommonProblemDetails target;

  @UiThread
  public CommonProblemDetails_ViewBinding(CommonProblemDetails target) {
    // The one-argument form searches the whole activity window, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonProblemDetails_ViewBinding(CommonProblemDetails target, View source) {
    this.target = target;

    target.mineText = Utils.findRequiredViewAsType(source, R.id.mine_text, "field 'mineText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemDetails target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineText = null;
  }
}
