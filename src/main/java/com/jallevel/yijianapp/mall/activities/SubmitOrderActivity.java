/*
 * Confirms an order for a list of product maps received as the activity parameter. parseParameters
 * shows the list and sums price times quantity for the price text and the footer. Tapping the
 * header opens AddressActivity, and the chosen address is stored. onPlay requires that address and
 * builds a product-id-to-quantity map. It then creates the order through OrderApi and passes the
 * response to WXPayUtils or AliPayUtils according to the footer's pay type. After payment,
 * payCallback offers a way back to the home screen.
 */
package com.jallevel.yijianapp.mall.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.pay.alipay.AliPayUtils;
import com.jallevel.core.common.pay.wx.WXPayUtils;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.OrderApi;
import com.jallevel.yijianapp.main.activities.MainActivity;
import com.jallevel.yijianapp.main.activities.TeacherMainActivity;
import com.jallevel.yijianapp.mall.footer.SubmitOrderFooter;
import com.jallevel.yijianapp.mall.header.SubmitOrderHeader;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SubmitOrderActivity extends ListActivity {

    @BindView(R.id.tv_price)
    HSHTextView tvPrice;

    private SubmitOrderHeader header;
    private SubmitOrderFooter footer;
    /**
     * Null until AddressActivity returns a choice; onPlay refuses to create an order without it.
     */
    private Map address;
    /**
     * Shared by both payment paths. In the dialog's callback, the session user's user_type picks
     * the home screen: 0 or 1 relaunches MainActivity, 2 relaunches TeacherMainActivity, and any
     * other value navigates nowhere.
     */
    private Callback payCallback = new Callback() {
        @Override
        public void onCallback(Object param) {
            MsgUtil.conform(getContext(), "提示", "支付成功", "留在此页", "返回首页", new Callback() {
                @Override
                public void onCallback(Object param) {
                    switch (Integer.parseInt(((Map) Session.get(Session.SESSION_USER)).get("user_type").toString())) {
                        case 0:
                        case 1:
                            NavigatorUtil.reLaunch(getContext(), MainActivity.class);
                            break;
                        case 2:
                            NavigatorUtil.reLaunch(getContext(), TeacherMainActivity.class);
                            break;
                    }
                }
            });
        }
    };

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        setContentView(R.layout.mall_submit_order_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void addHeader() {
        this.header = new SubmitOrderHeader(this);
        listview.addHeaderView(this.header);
        this.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(AddressActivity.class, new Callback() {
                    @Override
                    public void onCallback(Object param) {
                        // The header shows the returned address, and the same map supplies
                        // app_user_address_id when the order is created.
                        header.setAddress((Map) param);
                        address = (Map) param;
                    }
                });
            }
        });
    }

    @Override
    protected void addFooter() {
        this.footer = new SubmitOrderFooter(this);
        // The footer is added as not selectable, so tapping it does not act as a list item.
        listview.addFooterView(this.footer, null, false);
    }

    @Override
    protected String getActivityStringTitle() {
        return "确认订单";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mall_submit_order_item;
    }

    @Override
    protected void parseParameters(Object param) {
        // The parameter must be a List of maps, as built by ShopCarActivity.onSettle or
        // MallDetailActivity.onBuy.
        List<Map> list = (List<Map>) param;
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        float total = 0;
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            Map map = list.get(i);
            // For example, items at 12.5 by 2 and 3 by 1 give total 28.0 and count 3. An empty
            // list gives 0 and 0.
            total += StringUtil.toFloat(map.get("price")) * StringUtil.toInt(map.get("quantity"));
            count += StringUtil.toInt(map.get("quantity"));
        }
        tvPrice.setValue(total);
        footer.setOrderInfo(0.0F, count, total);
    }

    @OnClick(R.id.tv_pay)
    public void onPlay() {
        if (address == null) {
            showMsg("请选择收货地址");
            return;
        }
        String message = footer.getMessage();
        // Keyed by product id, so a repeated id keeps only the last quantity. Hashtable throws on
        // a null key or value, so each item needs both fields.
        Map map = new Hashtable<>();
        for (int i = 0; i < adapter.getList().size(); i++) {
            Map temp = (Map) adapter.getList().get(i);
            map.put(temp.get("app_product_id"), temp.get("quantity"));
        }
        // Final so the listener can read it. "0" selects WXPayUtils, and any other value selects
        // AliPayUtils.
        final String payType = footer.getPayType();
        OrderApi.createProductOrder(getContext(), StringUtil.getTrim(address.get("app_user_address_id")), map,
                message, payType, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object param) {
                        if (payType.equals("0")) {
                            // The order response map is passed whole to the payment call, together
                            // with the shared success callback.
                            WXPayUtils.wxPay(getContext(), (Map) param, payCallback);
                        } else {
                            AliPayUtils.aliPay(getContext(), (Map) param, payCallback);
                        }
                    }
                });
    }
}
