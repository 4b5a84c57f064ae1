/*
 * Builds the bottom of an order-submission form by inflating its layout into itself. It lets the
 * user pick one of two payment options and shows freight and total text. Clicking either payment
 * view swaps the right-hand check icons and records a code that getPayType returns, and getMessage
 * returns the typed message.
 */
package com.jallevel.yijianapp.mall.footer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.yijianapp.R;

public class SubmitOrderFooter extends LinearLayout {
    @BindView(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_message)
    EditText txMessage;

    /**
     * Payment code: "0" by default and after onWechat, "1" after onAliPay; only those two clicks
     * change it.
     */
    private String payType = "0";

    public SubmitOrderFooter(Context context) {
        super(context);
        initView(context);
    }

    public SubmitOrderFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubmitOrderFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * With attachToRoot true, the layout's children are added to this view and this view is
     * returned, so binding against it fills the annotated fields; each constructor runs this
     * first.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mall_submit_order_footer, this, true);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.tv_wechat_pay)
    public void onWechat() {
        setCompoundDrawable(tvWechatPay, R.drawable.ic_home_select_selected);
        setCompoundDrawable(tvAliPay, R.drawable.ic_home_select_normal);
        payType = "0";
    }

    @OnClick(R.id.tv_ali_pay)
    public void onAliPay() {
        setCompoundDrawable(tvWechatPay, R.drawable.ic_home_select_normal);
        setCompoundDrawable(tvAliPay, R.drawable.ic_home_select_selected);
        payType = "1";
    }

    /**
     * Keeps the existing left drawable, clears top and bottom, and puts the given resource on the
     * right. setCompoundDrawables draws with each drawable's current bounds, so they are first set
     * to its minimum size, or the icon would have no size.
     */
    private void setCompoundDrawable(TextView tx, int drawResId) {
        Drawable drawableLeft = tx.getCompoundDrawables()[0];
        Drawable drawableRight = getContext().getResources().getDrawable(drawResId);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tx.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    /**
     * Fills the format string resources with the values, then parses the result as HTML, so those
     * strings may carry markup.
     */
    public void setOrderInfo(float freight, int quantity, float total) {
        tvFreight.setText(Html.fromHtml(getContext().getResources().getString(R.string.getFreight, freight)));
        tvTotal.setText(Html.fromHtml(getContext().getResources().getString(R.string.getTotal, quantity, total)));
    }

    public String getMessage() {
        return txMessage.getText().toString();
    }

    public String getPayType() {
        return payType;
    }
}
