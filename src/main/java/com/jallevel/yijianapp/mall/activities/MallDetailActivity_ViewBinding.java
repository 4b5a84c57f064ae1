/*
 * Connects MallDetailActivity's annotated fields and click handlers to the views in its layout,
 * and undoes that connection in unbind. The one-argument constructor searches from the window's
 * decor view. The two-argument constructor finds each required view by id, casts it and stores it
 * in the activity's field. For the back, add-to-cart and buy views it also installs a debouncing
 * click listener that calls onBack, onAddCar or onBuy. unbind clears the fields and listeners and
 * may run only once.
 */
package com.jallevel.yijianapp.mall.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.banner.HSHBanner;
import com.jallevel.core.common.controls.webview.HSHWebView;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.mall.view.MallCountView;

public class MallDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that the bindings are gone.
     */
    private MallDetailActivity target;

    /**
     * These three clickable views are kept so unbind can detach their listeners.
     */
    private View view2131231145;
    private View view2131231056;
    private View view2131231057;

    @UiThread
    public MallDetailActivity_ViewBinding(MallDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallDetailActivity_ViewBinding(final MallDetailActivity target, View source) {
        this.target = target;

        View view;
        // The view is required: if the id is missing, ButterKnife throws, and the description
        // string names the field and method in the error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131231145 = view;
        // The debouncing listener drops a rapid repeat click, so a quick double tap does not run
        // the handler twice. The anonymous listener captures target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        // Views without a click handler are looked up and cast in a single call.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", HSHBanner.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'countView'", MallCountView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", HSHWebView.class);
        view = Utils.findRequiredView(source, R.id.fl_add_car, "field 'flAddCar' and method 'onAddCar'");
        target.flAddCar = Utils.castView(view, R.id.fl_add_car, "field 'flAddCar'", FrameLayout.class);
        view2131231056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCar();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_buy, "field 'flBuy' and method 'onBuy'");
        target.flBuy = Utils.castView(view, R.id.fl_buy, "field 'flBuy'", FrameLayout.class);
        view2131231057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuy();
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        MallDetailActivity target = this.target;
        // A second call to unbind throws instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
      
        target.ivBack = null;
        target.banner = null;
        target.tvPrice = null;
        target.countView = null;
        target.webView = null;
        target.flAddCar = null;
        target.flBuy = null;
        // Listeners are removed because each anonymous listener holds the activity through the
        // captured target.
        view2131231145.setOnClickListener(null);
        view2131231145 = null;
        view2131231056.setOnClickListener(null);
        view2131231056 = null;
        view2131231057.setOnClickListener(null);
        view2131231057 = null;
    }
}
