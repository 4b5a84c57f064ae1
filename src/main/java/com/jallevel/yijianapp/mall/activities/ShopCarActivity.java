/*
 * Shows the paged cart and keeps a running total of the rows the user has ticked. Each row map in
 * adapter.getPage().getResult() carries a selected flag, quantity, price and cart id. Row
 * checkboxes, the select-all box, quantity changes and swipe deletion all edit those maps or that
 * list and then call calulate. calulate recomputes the total, the settle count, selectedCount and
 * the select-all state. onSettle passes the selected maps to SubmitOrderActivity.
 */
package com.jallevel.yijianapp.mall.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.MallApi;
import com.jallevel.yijianapp.mall.view.EasySwipeMenuLayout;
import com.jallevel.yijianapp.mall.view.MallCountView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopCarActivity extends PageActivity {

    private String TAG = "ShopCarActivity";

    @BindView(R.id.tv_total_price)
    TextView txtTotalPrice;
    @BindView(R.id.tv_settle)
    TextView txtSettle;
    @BindView(R.id.tv_select_all)
    CheckBox cbTotalAll;

    /**
     * Number of selected rows, rebuilt from zero by each call to calulate. onSettle refuses to
     * continue while it is 0.
     */
    private int selectedCount = 0;

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        setContentView(R.layout.mall_shop_car_activity);
        super.createContentView(savedInstanceState);
        // ButterKnife binds only after setContentView has inflated the layout that holds the bound
        // views.
        ButterKnife.bind(this);
    }

    @Override
    protected void setView(View view, final Map item) {
        super.setView(view, item);
        EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) view;
        easySwipeMenuLayout.setOnMenuClickListener(new EasySwipeMenuLayout.OnMenuClickListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                // The right swipe menu deletes this cart entry by its id. Only after the server
                // confirms is the map removed from the loaded list, the list redrawn and the
                // totals recomputed.
                MallApi.deleteCart(getContext(), new String[]{"" + String.valueOf(item.get("app_cart_id"))}, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object param) {
                        adapter.getPage().getResult().remove(item);
                        adapter.notifyDataSetChanged();
                        calulate();
                    }
                });
            }
        });
        MallCountView mallCountView = (MallCountView) view.findViewById(R.id.count_view);
        mallCountView.setMap(item, "quantity");
        mallCountView.setOnChangeListener(new MallCountView.OnChangeListener() {
            @Override
            public void onChange(int quantity) {
                // Totals are recomputed locally before editCart is sent. The display therefore
                // changes at once, and the listener ignores the server's reply.
                calulate();
                MallApi.editCart(getContext(), "" + String.valueOf(item.get("app_cart_id")), quantity, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object param) {

                    }
                });
            }
        });
        final HSHCheckBox checkBox = (HSHCheckBox) view.findViewById(R.id.checkbox);
        // The flag is compared as the text "true", the same test calulate and onSettle use, so the
        // checkbox, totals and settle list agree.
        checkBox.setChecked(StringUtil.getTrim(item.get("selected")).equals("true"));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled by the time this listener runs, so isChecked
                // holds the new state.
                item.put("selected", checkBox.isChecked());
                calulate();
            }
        });
    }

    @OnClick(R.id.tv_settle)
    public void onSettle() {
        if (this.selectedCount == 0) {
            showMsg("请选择商品");
            return;
        }
        List<Map> list = new ArrayList<>();
        // Selected rows are collected in their list order and handed on as the order lines.
        for (int i = 0; i < adapter.getPage().getResult().size(); i++) {
            Map map = (Map) adapter.getPage().getResult().get(i);
            if (StringUtil.getTrim(map.get("selected")).equals("true")) {
                list.add(map);
            }
        }

        openActivity(SubmitOrderActivity.class, list);
    }

    @OnClick(R.id.tv_select_all)
    public void selectedAll() {
        for (int i = 0; i < adapter.getPage().getResult().size(); i++) {
            Map map = (Map) adapter.getPage().getResult().get(i);
            // Every loaded row copies the select-all box's already toggled state. The redraw then
            // lets setView tick or untick each row checkbox to match.
            map.put("selected", this.cbTotalAll.isChecked());
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    protected String getActivityStringTitle() {
        return "购物车";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mall_shop_car_item;
    }

    @Override
    protected void loadPage(Page page) {
        MallApi.getCartPage(getContext(), page.getPageNo(), page.getPageSize(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object param) {
                onPostCallback(param);
            }
        });
    }

    /**
     * Worked example: selected rows with price 12.5 and quantity 2, and price 3 and quantity 1,
     * give total 28.0, count 3 and selectedCount 2. Unselected rows add nothing to any of the
     * three.
     */
    private void calulate() {
        this.selectedCount = 0;
        float total = 0;
        int count = 0;
        for (int i = 0; i < adapter.getPage().getResult().size(); i++) {
            Map map = (Map) adapter.getPage().getResult().get(i);
            if (StringUtil.getTrim(map.get("selected")).equals("true")) {
                this.selectedCount++;
                count += Integer.parseInt(StringUtil.getTrim(map.get("quantity")));
                total += StringUtil.toFloat(map.get("price")) * StringUtil.toInt(map.get("quantity"));
            }
        }
        // The "0.00" pattern always shows two decimals, so 28.0 displays as 28.00.
        DecimalFormat df = new DecimalFormat("0.00");
        txtTotalPrice.setText(String.format("合计：￥%s", df.format(total)));
        txtSettle.setText(String.format("去结算(%d)", count));
        // The select-all box is ticked only when at least one row is selected and every row the
        // adapter counts is selected. An empty list leaves it unticked.
        if (selectedCount > 0 && selectedCount == adapter.getCount()) {
            cbTotalAll.setChecked(true);
        } else {
            cbTotalAll.setChecked(false);
        }
    }
}
