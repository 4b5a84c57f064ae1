/*
 * Binding class used by ButterKnife.bind for OrderDetailFooter: it sets linearPay from the source
 * view by id and clears it again in unbind.
 */
package com.jallevel.yijianapp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class OrderDetailFooter_ViewBinding implements Unbinder {
  private OrderDetailFooter target;

  @UiThread
  public OrderDetailFooter_ViewBinding(OrderDetailFooter target) {
    // With one argument, the footer itself is the view searched for linear_pay.
    this(target, target);
  }

  @UiThread
  public OrderDetailFooter_ViewBinding(OrderDetailFooter target, View source) {
    this.target = target;

    // Throws if linear_pay is missing or is not a LinearLayout, and the error names the field.
    target.linearPay = Utils.findRequiredViewAsType(source, R.id.linear_pay, "field 'linearPay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFooter target = this.target;
    // unbind can only run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearPay = null;
  }
}
