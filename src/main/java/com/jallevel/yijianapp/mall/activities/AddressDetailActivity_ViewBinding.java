/*
 * Binds AddressDetailActivity's region label to its tvProvince field and wires the label and the
 * save button to onProvinceShow and onSave through ButterKnife's debouncing listeners. unbind
 * clears the field and both listeners, and it may run only once.
 */
package com.jallevel.yijianapp.mall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class AddressDetailActivity_ViewBinding implements Unbinder {
  private AddressDetailActivity target;

  private View view2131231713;

  private View view2131231667;

  @UiThread
  public AddressDetailActivity_ViewBinding(AddressDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDetailActivity_ViewBinding(final AddressDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_province_city_area, "field 'tvProvince' and method 'onProvinceShow'");
    // The same view serves as both field and click target; castView throws if it is not a
    // TextView.
    target.tvProvince = Utils.castView(view, R.id.txt_province_city_area, "field 'tvProvince'", TextView.class);
    view2131231713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onProvinceShow can hide the keyboard for its window and
        // place the picker at the bottom of that window.
        target.onProvinceShow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSave'");
    view2131231667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared before the activity's own field is released.
    AddressDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvince = null;

    view2131231713.setOnClickListener(null);
    view2131231713 = null;
    view2131231667.setOnClickListener(null);
    view2131231667 = null;
  }
}
