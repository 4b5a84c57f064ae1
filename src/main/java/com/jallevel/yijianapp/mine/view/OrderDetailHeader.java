/*
 * Header for the order detail screen that shows progress along a row of step views in
 * statusContent and shows or hides the express section, both driven by the order's status string.
 * Children at even indexes get an oval background and odd ones a plain gray color, so they
 * alternate like dots and connecting lines. After the step row is set, the order map is copied
 * into the bound controls.
 */
package com.jallevel.yijianapp.mine.view;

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

import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

import java.util.Map;

public class OrderDetailHeader extends LinearLayout {
    @BindView(R.id.status_content)
    LinearLayout statusContent;
    @BindView(R.id.rl_express)
    RelativeLayout rlExpress;
    @BindView(R.id.txt_send)
    TextView txtSend;
    @BindView(R.id.txt_finish)
    TextView txtFinish;

    public OrderDetailHeader(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mine_order_detail_header, this, true);
        ButterKnife.bind(this, view);
    }

    //设置订单状态
    public void setData(Map data) {
        String status = StringUtil.getTrim(data.get("status"));
        int fromIndex;

        // fromIndex is the first child to be grayed: "0" gives 2, "1" gives 4, "2" gives 6 and any
        // other status gives 8; for example, status "1" grays children 4 onward and leaves 0 to 3
        // as laid out.
        if (status.equals("0")) {
            fromIndex = 2;
        } else if (status.equals("1")) {
            fromIndex = 4;
        } else if (status.equals("2")) {
            fromIndex = 6;
        } else {
            fromIndex = 8;
        }
        // The express section is hidden for "0", "1", "5", "6" and "7", and is never set visible
        // here.
        if (status.equals("0") || status.equals("1") || status.equals("5") || status.equals("6") || status.equals("7")) {
            rlExpress.setVisibility(GONE);
        }

        int count = statusContent.getChildCount();
        // For "5", "6" and "7", children from index 5 on are hidden, txtSend shows that status's
        // label from "product.order_status", txtFinish is hidden, and no step is grayed.
        if (status.equals("5") || status.equals("6") || status.equals("7")) {
            for (int i = 5; i < count; i++) {

                statusContent.getChildAt(i).setVisibility(GONE);

            }
            txtSend.setText(AssetsUtil.getValueOfKey("product.order_status",status));
            txtFinish.setVisibility(GONE);
        } else {
            for (int i = fromIndex; i < count; i++) {
                View view = statusContent.getChildAt(i);
                // Even indexes get the gray oval and odd indexes the gray color.
                if (i % 2 == 0) {
                    view.setBackgroundResource(R.drawable.shape_gray_oval);
                } else {
                    view.setBackgroundResource(R.color.common_gray);
                }
            }
        }
        ObjectUtil.setControlValue(this,data);


    }

}
