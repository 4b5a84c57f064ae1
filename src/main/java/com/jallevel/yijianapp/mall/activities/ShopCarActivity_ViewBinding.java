/*
 * Attaches ShopCarActivity's total-price text, settle text and select-all box to their layout
 * views. Clicks on settle and select-all reach onSettle and selectedAll through debouncing
 * listeners, and unbind reverses all of this once.
 */
package com.jallevel.yijianapp.mall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ShopCarActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind to mark the bindings as cleared.
     */
    private ShopCarActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view2131231671;
    private View view2131231669;

    @UiThread
    public ShopCarActivity_ViewBinding(ShopCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
        this.target = target;

        View view;
        target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'txtTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_settle, "field 'txtSettle' and method 'onSettle'");
        target.txtSettle = Utils.castView(view, R.id.tv_settle, "field 'txtSettle'", TextView.class);
        view2131231671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettle();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'cbTotalAll' and method 'selectedAll'");
        // The select-all view must really be a CheckBox; otherwise the cast fails with an error
        // that names the field.
        target.cbTotalAll = Utils.castView(view, R.id.tv_select_all, "field 'cbTotalAll'", CheckBox.class);
        view2131231669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedAll();
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        ShopCarActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
      
        target.txtTotalPrice = null;
        target.txtSettle = null;
        target.cbTotalAll = null;
        // Removing the listeners drops their captured reference to the activity.
        view2131231671.setOnClickListener(null);
        view2131231671 = null;
        view2131231669.setOnClickListener(null);
        view2131231669 = null;
    }
}
