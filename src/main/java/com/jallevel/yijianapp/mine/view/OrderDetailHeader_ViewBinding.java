/*
 * Binding class used by ButterKnife.bind for OrderDetailHeader: it sets the four view fields from
 * the source by id and sets them back to null in unbind.
 */
package com.jallevel.yijianapp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class OrderDetailHeader_ViewBinding implements Unbinder {
  private OrderDetailHeader target;

  @UiThread
  public OrderDetailHeader_ViewBinding(OrderDetailHeader target) {
    // With one argument, the header itself is the view searched for the four ids.
    this(target, target);
  }

  @UiThread
  public OrderDetailHeader_ViewBinding(OrderDetailHeader target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, and the message
    // names the field.
    target.statusContent = Utils.findRequiredViewAsType(source, R.id.status_content, "field 'statusContent'", LinearLayout.class);
    target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rl_express, "field 'rlExpress'", RelativeLayout.class);
    target.txtSend = Utils.findRequiredViewAsType(source, R.id.txt_send, "field 'txtSend'", TextView.class);
    target.txtFinish = Utils.findRequiredViewAsType(source, R.id.txt_finish, "field 'txtFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailHeader target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusContent = null;
    target.rlExpress = null;
    target.txtSend = null;
    target.txtFinish = null;
  }
}
