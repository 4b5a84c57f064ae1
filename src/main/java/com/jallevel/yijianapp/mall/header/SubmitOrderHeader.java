/*
 * Shows the delivery address section of an order-submission form, inflated into itself. setAddress
 * hides txtAddress and shows the address layout. It then passes this view and the map to
 * ObjectUtil.setControlValue and writes the joined full address.
 */
package com.jallevel.yijianapp.mall.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.yijianapp.R;

import java.util.Map;

public class SubmitOrderHeader extends LinearLayout {
    @BindView(R.id.layout_address)
    RelativeLayout layoutAddress;
    @BindView(R.id.tv_selected_address)
    TextView txtAddress;
    @BindView(R.id.tv_full_address)
    TextView tvFullAddress;

    public SubmitOrderHeader(Context context) {
        super(context);
        initView(context);
    }

    public SubmitOrderHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubmitOrderHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mall_submit_order_header, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * The four parts are joined with no separator: province "A", city "B", area "C" and address
     * "D" give "ABCD". A key that is absent from the map adds the word "null", because string
     * concatenation turns a null value into that text.
     */
    public void setAddress(Map address) {
        txtAddress.setVisibility(GONE);
        layoutAddress.setVisibility(VISIBLE);
        ObjectUtil.setControlValue(this, address);
        String detail = "";
        detail = detail + address.get("province");
        detail = detail + address.get("city");
        detail = detail + address.get("area");
        detail = detail + address.get("address");
        tvFullAddress.setText(detail);
    }
}
