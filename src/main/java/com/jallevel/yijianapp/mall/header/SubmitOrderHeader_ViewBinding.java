/*
 * Fills a SubmitOrderHeader's three view fields by id from its layout and clears them on unbind.
 * No click handlers are attached, so unbind only has fields to null.
 */
package com.jallevel.yijianapp.mall.header;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class SubmitOrderHeader_ViewBinding implements Unbinder {
  private SubmitOrderHeader target;

  @UiThread
  public SubmitOrderHeader_ViewBinding(SubmitOrderHeader target) {
    this(target, target);
  }

  @UiThread
  public SubmitOrderHeader_ViewBinding(SubmitOrderHeader target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception naming the field, which stops
    // construction.
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.tv_selected_address, "field 'txtAddress'", TextView.class);
    target.tvFullAddress = Utils.findRequiredViewAsType(source, R.id.tv_full_address, "field 'tvFullAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderHeader target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAddress = null;
    target.txtAddress = null;
    target.tvFullAddress = null;
  }
}
