/*
 * Connects the img_back view in the activity's layout to its btnLeft field, and drops that
 * reference when unbind is called.
 */
package com.jallevel.yijianapp.classes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class TeacterClassListActivity_ViewBinding implements Unbinder {
  private TeacterClassListActivity target;

  @UiThread
  public TeacterClassListActivity_ViewBinding(TeacterClassListActivity target) {
    // With no explicit root, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacterClassListActivity_ViewBinding(TeacterClassListActivity target, View source) {
    this.target = target;

    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'btnLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacterClassListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
  }
}
