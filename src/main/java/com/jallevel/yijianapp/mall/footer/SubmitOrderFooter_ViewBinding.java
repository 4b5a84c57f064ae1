/*
 * Connects a SubmitOrderFooter to the views in its layout. The constructor finds each view by id,
 * stores it in the footer's fields and wires the two payment views' clicks to onWechat and
 * onAliPay. unbind undoes all of this and may run only once.
 */
package com.jallevel.yijianapp.mall.footer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class SubmitOrderFooter_ViewBinding implements Unbinder {
  private SubmitOrderFooter target;

  private View wechatPayClick;
  private View aliPayClick;

  @UiThread
  public SubmitOrderFooter_ViewBinding(SubmitOrderFooter target) {
    // With no separate source, the footer itself is the root searched for its child views.
    this(target, target);
  }

  @UiThread
  public SubmitOrderFooter_ViewBinding(final SubmitOrderFooter target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws an exception naming the field, so construction
    // fails.
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat_pay, "field 'tvWechatPay' and method 'onWechat'");
    target.tvWechatPay = Utils.castView(view, R.id.tv_wechat_pay, "field 'tvWechatPay'", TextView.class);
    wechatPayClick = view;
    // The debouncing listener ignores further clicks until a task it posts after the first one has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ali_pay, "field 'tvAliPay' and method 'onAliPay'");
    target.tvAliPay = Utils.castView(view, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
    aliPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAliPay();
      }
    });
    target.txMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'txMessage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderFooter target = this.target;
    // target is cleared first, so a second call throws here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFreight = null;
    target.tvTotal = null;
    target.tvWechatPay = null;
    target.tvAliPay = null;
    target.txMessage = null;

    // Each anonymous listener holds the footer, and the saved views are the only way left to
    // detach them.
    wechatPayClick.setOnClickListener(null);
    wechatPayClick = null;
    aliPayClick.setOnClickListener(null);
    aliPayClick = null;
  }
}
