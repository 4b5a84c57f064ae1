/*
 * Attaches the new-address button of AddressActivity to onNewAddress through ButterKnife's
 * debouncing listener, and detaches it on unbind.
 */
package com.jallevel.yijianapp.mall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View view2131231656;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // With no source view given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks tv_new_address, and the description names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_new_address, "method 'onNewAddress'");
    view2131231656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131231656.setOnClickListener(null);
    view2131231656 = null;
  }
}
