/*
 * Shows one product order: it fetches the order's detail and products into a list with a header
 * and footer, and sets two action buttons from the order's status code. The order map arrives
 * through parseParameters, which starts loadData; the status is saved in a field so that both
 * click handlers can send each tap to the right action. Each action except viewing logistics and
 * after-sale help asks for confirmation or starts payment, calls OrderApi, and closes the screen
 * once it succeeds.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.pay.alipay.AliPayUtils;
import com.jallevel.core.common.pay.wx.WXPayUtils;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.OrderApi;
import com.jallevel.yijianapp.mine.view.OrderDetailFooter;
import com.jallevel.yijianapp.mine.view.OrderDetailHeader;

import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends ListActivity {

    @BindView(R.id.linear_buttons)
    LinearLayout buttons;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_pay)
    TextView btnPay;

    /**
     * The order map passed in by the caller; its "status", "app_product_order_id" and "order_no"
     * entries feed the detail request, the button labels and each order action.
     */
    private Map item;
    /**
     * Trimmed status code of the order, empty until loadData runs; onCancel and onPay compare it
     * with "0" to "3", and an empty value matches none of them.
     */
    private String status = "";
    private OrderDetailHeader header;
    private OrderDetailFooter footer;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is installed first, then the base setup runs, and only then are the annotated
        // views bound, because binding looks them up in the content already set.
        setContentView(R.layout.mine_order_detail_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void addHeader() {
        header = new OrderDetailHeader(this);
        // Added with no data object and as not selectable, so taps on the header do not count as
        // list item clicks.
        listview.addHeaderView(header, null, false);
    }

    @Override
    protected void addFooter() {
        footer = new OrderDetailFooter(this);
        listview.addFooterView(footer, null, false);
    }

    @Override
    protected String getActivityStringTitle() {
        return "订单详情";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mine_order_detail_item;
    }

    @Override
    protected void parseParameters(Object parameter) {
        // The parameter must be a Map, or this cast throws ClassCastException before any data
        // loads.
        item = (Map) parameter;
        loadData();
    }

    private void loadData() {
        status = StringUtil.getTrim(item.get("status"));
        String appOrderId = StringUtil.getTrim(item.get("app_product_order_id"));
        // The request runs asynchronously, so the buttons below are set at once from the status in
        // the passed-in map, not from the server reply.
        OrderApi.getProductOrderDetail(getContext(), appOrderId, new OnActionListener(){
            @Override
            public void onSuccess(String action, Object data) {
                Map result = (Map) data;
                // The reply's "product" list becomes the adapter's rows; notifyDataSetChanged
                // redraws them before the header and footer get the rest of the reply.
                adapter.setList((List) result.get("product"));
                adapter.notifyDataSetChanged();
                setData(result);
            }
        });
        // Status "0" shows cancel and pay, "1" shows only a refund request, "2" shows view
        // logistics and confirm receipt, and "3" shows only after-sale help; for example status
        // "2" puts "确认收货" (confirm receipt) on the pay button.
        if (status.equals("0")) {
            btnPay.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("取消订单");
            btnPay.setText("立即付款");
        } else if (status.equals("1")){
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("申请退款");
            btnPay.setVisibility(View.GONE);
        } else if (status.equals("2")){
            btnPay.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("查看物流");
            btnPay.setText("确认收货");
        } else if (status.equals("3")){
            btnPay.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("申请售后");
        } else {
            btnPay.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            buttons.setVisibility(View.GONE);
        }
    }

    private void setData(Map data) {
        // Relies on addHeader and addFooter having already created header and footer; before that
        // both fields are null.
        header.setData(data);
        footer.setData(data);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel(){
        // Uses the same status codes as loadData, so each label matches its action; status "1"
        // leads to a refund request, not a cancellation.
        if (status.equals("0")) {
            cancelOrder(item);
        }else if (status.equals("1")){
            returnPay(item);
        }else if (status.equals("2")){
            lookExpress(item);
        }else if (status.equals("3")){
            afterSale(item);
        }
    }

    /**
     * 取消订单
     * @param item
     */
    public void cancelOrder(Map item) {
        // The cancel request is sent only after the user confirms, and the screen closes only
        // after the success toast's callback runs.
        MsgUtil.conform(getContext(), "确认取消订单吗？", new Callback(){
            @Override
            public void onCallback(Object data) {
                // The id is turned into text with String.valueOf, so a missing
                // "app_product_order_id" entry is sent as the text "null".
                OrderApi.cancelProductOrder(getContext(), "" + String.valueOf(item.get("app_product_order_id")), new OnActionListener() {
                    @Override
                    public void onSuccess(String action, Object data) {
                        MsgUtil.showToastSuccess(getContext(), "已取消订单", new Callback() {
                            @Override
                            public void onCallback(Object data) {
                                closeActivity();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 申请退款
     * @param item
     */
    public void returnPay(Map item){
        MsgUtil.conform(getContext(), "确认申请退款吗？", new Callback(){
            @Override
            public void onCallback(Object data) {
                OrderApi.refundProductOrder(getContext(), "" + String.valueOf(item.get("app_product_order_id")),new OnActionListener(){
                    @Override
                    public void onSuccess(String action, Object data) {
                        MsgUtil.showToastSuccess(getContext(), "已申请退款", new Callback(){
                            @Override
                            public void onCallback(Object data) {
                                closeActivity();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 查看物流
     * @param item
     */
    public void lookExpress(Map item){
        MsgUtil.showMsg(getContext(), "查看物流正在开发中");

    }

    /**
     * 申请售后
     * @param item
     */
    public void afterSale(Map item){
        MsgUtil.showMsg(getContext(), "申请售后正在开发中");
    }

    @OnClick(R.id.btn_pay)
    public void onPay(){
        // Only statuses "0" and "2" show the pay button, so only these two cases are handled here.
        if (status.equals("0")) {
            payOrder(item);
        }else if (status.equals("2")){
            confirmReceive(item);
        }
    }


    /**
     * 支付订单
     * @param item
     */
    public void payOrder(Map item) {
        // Payment is keyed by "order_no", unlike the other actions, which send
        // "app_product_order_id".
        OrderApi.payProductOrder(getContext(), StringUtil.getTrim(item.get("order_no")), new OnActionListener(){
            @Override
            public void onSuccess(String action, Object data) {
                Map result = (Map) data;
                // A reply holding an "orderString" entry is paid through Alipay; any other reply
                // goes to WeChat Pay, and both close the screen from their callback.
                if (result.containsKey("orderString")){
                    AliPayUtils.aliPay(getContext(),result, new Callback() {
                        @Override
                        public void onCallback(Object data) {
                            closeActivity();
                        }
                    });
                }else {
                    WXPayUtils.wxPay(getContext(),result, new Callback() {
                        @Override
                        public void onCallback(Object data) {
                            closeActivity();
                        }
                    });
                }
            }
        });
    }

    /**
     * 确认收货
     * @param item
     */
    public void confirmReceive(Map item){
        MsgUtil.conform(getContext(), "确认收货吗？", new Callback() {
            @Override
            public void onCallback(Object data) {
                OrderApi.confirmProductOrder(getContext(), "" + String.valueOf(item.get("app_product_order_id")), new OnActionListener() {
                    @Override
                    public void onSuccess(String action, Object data) {
                        MsgUtil.showToastSuccess(getContext(), "已确认收货", new Callback() {
                            @Override
                            public void onCallback(Object data) {
                                closeActivity();
                            }
                        });
                    }
                });
            }
        });

    }
}
