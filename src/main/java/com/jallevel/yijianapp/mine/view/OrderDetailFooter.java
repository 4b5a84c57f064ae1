/*
 * Footer for the order detail screen: it inflates its layout, binds linearPay with ButterKnife,
 * and setData copies the order map into its child controls through ObjectUtil. The payment section
 * is hidden when status is "0".
 */
package com.jallevel.yijianapp.mine.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

import java.util.Map;

public class OrderDetailFooter extends LinearLayout {
    @BindView(R.id.linear_pay)
    LinearLayout linearPay;

    public OrderDetailFooter(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this step; binding must come after inflation so the linear_pay
     * lookup finds the view.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mine_order_detail_footer, this, true);
        ButterKnife.bind(this, view);
    }

    //加载订单数据
    public void setData(Map map) {
        ObjectUtil.setControlValue(this, map);
        // A trimmed status of "0" hides the payment section, and every other status shows it.
        if (StringUtil.getTrim(map.get("status")).equals("0")) {
            linearPay.setVisibility(GONE);
        } else {
            linearPay.setVisibility(VISIBLE);
        }
    }


}
