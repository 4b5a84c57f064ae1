/*
 * Binds SubmitOrderActivity's price text and sends debounced clicks on the pay view to onPlay;
 * unbind clears both, and only once.
 */
package com.jallevel.yijianapp.mall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.yijianapp.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
    private SubmitOrderActivity target;

    /**
     * Kept so unbind can detach the pay listener.
     */
    private View view2131231659;

    @UiThread
    public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
        this.target = target;

        View view;
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", HSHTextView.class);
        // The pay view is required only for its click handler; no field receives it.
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onPlay'");
        view2131231659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlay();
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        SubmitOrderActivity target = this.target;
        // Throws if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
      
        target.tvPrice = null;
        // Detaching the listener releases the activity it captured.
        view2131231659.setOnClickListener(null);
        view2131231659 = null;
    }
}
