/*
 * Connects a BecomeVipActivity to its layout. The two-argument constructor looks up each required
 * view under a root view and stores it in the activity's fields. It routes clicks on the WeChat
 * option, the Alipay option and the purchase button to onWechat, onAlipay and buyVip. The three
 * clicked views are also kept in this object's own fields, so unbind can detach their listeners
 * after the activity's fields are nulled. Construct it once the content view is set, then call
 * unbind exactly once, because a second call throws.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.controls.listview.HSHHorizontalListView;
import com.jallevel.yijianapp.R;

public class BecomeVipActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also uses it as the marker that the bindings were already
     * released.
     */
    private BecomeVipActivity target;

    private View view2131231293;
    private View view2131231280;
    private View view2131231281;

    @UiThread
    public BecomeVipActivity_ViewBinding(BecomeVipActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BecomeVipActivity_ViewBinding(final BecomeVipActivity target, View source) {
        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.mine_become_vip_hshciv_avatar, "field 'ivAvatar'", HSHImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.mine_become_vip_tv_username, "field 'tvUserName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.mine_become_vip_tv_status, "field 'tvStatus'", TextView.class);
        target.hListview = Utils.findRequiredViewAsType(source, R.id.mine_become_vip_hsh_listview, "field 'hListview'", HSHHorizontalListView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.mine_become_vip_tv_pay_amount, "field 'tvPayPrice'", TextView.class);
        // findRequiredView throws an IllegalStateException quoting this description if the id is
        // absent, and castView does the same if the view is not a CheckedTextView. A layout
        // mismatch therefore shows up at bind time rather than as a later null field.
        view = Utils.findRequiredView(source, R.id.mine_become_vip_wechat, "field 'payWechat' and method 'onWechat'");
        target.payWechat = Utils.castView(view, R.id.mine_become_vip_wechat, "field 'payWechat'", CheckedTextView.class);
        view2131231293 = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself on the main
        // thread, so a quick double tap reaches onWechat once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_become_vip_alipay, "field 'payAlipay' and method 'onAlipay'");
        target.payAlipay = Utils.castView(view, R.id.mine_become_vip_alipay, "field 'payAlipay'", CheckedTextView.class);
        view2131231280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlipay();
            }
        });
        target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_become_vip_btn_purchase_vip, "field 'btnPurchase' and method 'buyVip'");
        target.btnPurchase = Utils.castView(view, R.id.mine_become_vip_btn_purchase_vip, "field 'btnPurchase'", Button.class);
        view2131231281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyVip();
            }
        });
        target.mineBecomeVipTvVipdetail = Utils.findRequiredViewAsType(source, R.id.mine_become_vip_tv_vipdetail, "field 'mineBecomeVipTvVipdetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BecomeVipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvStatus = null;
        target.hListview = null;
        target.tvPayPrice = null;
        target.payWechat = null;
        target.payAlipay = null;
        target.tvVipStatus = null;
        target.btnPurchase = null;
        target.mineBecomeVipTvVipdetail = null;

        // Listeners are removed through the views held here, because the activity's fields were
        // nulled just above.
        view2131231293.setOnClickListener(null);
        view2131231293 = null;
        view2131231280.setOnClickListener(null);
        view2131231280 = null;
        view2131231281.setOnClickListener(null);
        view2131231281 = null;
    }
}
