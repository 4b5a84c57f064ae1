/*
 * Wires OrderActivity to its layout. The constructor finds each required tab label and tip view
 * under the given root and stores them in the activity's fields. It also gives each of the five
 * tab labels a debouncing click listener that calls the matching page method, onAll through
 * onAfter. unbind nulls the fields and detaches the listeners, and it may run only once.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View tvAllView;
  private View tvUnPayView;
  private View tvPaidView;
  private View tvRecView;
  private View tvAfterView;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // Each label lookup serves both the field and the click handler. The description string names
    // both in the error thrown if the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onAll'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so rapid taps on a tab do
    // not run its method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAll();
      }
    });
    // Tip views are only stored, with no listener, so this class keeps no reference to them for
    // unbind.
    target.tipAll = Utils.findRequiredView(source, R.id.tip_all, "field 'tipAll'");
    view = Utils.findRequiredView(source, R.id.tv_un_pay, "field 'tvUnPay' and method 'onUnPay'");
    target.tvUnPay = Utils.castView(view, R.id.tv_un_pay, "field 'tvUnPay'", TextView.class);
    tvUnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnPay();
      }
    });
    target.tipUnPay = Utils.findRequiredView(source, R.id.tip_un_pay, "field 'tipUnPay'");
    view = Utils.findRequiredView(source, R.id.tv_paid, "field 'tvPaid' and method 'onPaid'");
    target.tvPaid = Utils.castView(view, R.id.tv_paid, "field 'tvPaid'", TextView.class);
    tvPaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaid();
      }
    });
    target.tipPaid = Utils.findRequiredView(source, R.id.tip_paid, "field 'tipPaid'");
    view = Utils.findRequiredView(source, R.id.tv_rec, "field 'tvRec' and method 'onRec'");
    target.tvRec = Utils.castView(view, R.id.tv_rec, "field 'tvRec'", TextView.class);
    tvRecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRec();
      }
    });
    target.tipRec = Utils.findRequiredView(source, R.id.tip_rec, "field 'tipRec'");
    target.tipAfter = Utils.findRequiredView(source, R.id.tip_after, "field 'tipAfter'");
    // tv_after is bound as a click target only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_after, "method 'onAfter'");
    tvAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAfter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.tvAll = null;
    target.tipAll = null;
    target.tvUnPay = null;
    target.tipUnPay = null;
    target.tvPaid = null;
    target.tipPaid = null;
    target.tvRec = null;
    target.tipRec = null;
    target.tipAfter = null;

    // Each saved label loses its listener, so it no longer holds the activity through the
    // anonymous listener.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvUnPayView.setOnClickListener(null);
    tvUnPayView = null;
    tvPaidView.setOnClickListener(null);
    tvPaidView = null;
    tvRecView.setOnClickListener(null);
    tvRecView = null;
    tvAfterView.setOnClickListener(null);
    tvAfterView = null;
  }
}
