/*
 * Shows one tab of the user's product orders as a paged list, and the tab index given to
 * newInstance picks which status codes are requested from OrderApi. The base PageFragment drives
 * paging: onLoadingData asks loadPage for the adapter's current page, and the server data comes
 * back through onPostCallback. setView fills each row with its products, their total quantity and
 * up to two action buttons chosen by the order's status string. The button handlers mostly ask for
 * confirmation, call OrderApi and then reloadPage so the row shows the new status. Tapping a row
 * opens OrderDetailActivity, and the list is reloaded in its callback.
 */
package com.jallevel.yijianapp.mine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.fragments.PageFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.pay.alipay.AliPayUtils;
import com.jallevel.core.common.pay.wx.WXPayUtils;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.OrderApi;
import com.jallevel.yijianapp.mine.activities.OrderDetailActivity;

import java.util.List;
import java.util.Map;

public class OrderFragment extends PageFragment {

    /**
     * Status filter sent with each page request, rebuilt from position in loadPage; it stays empty
     * until then, and a position outside 0 to 4 leaves whatever array was there before.
     */
    private String[] arrStatus = new String[0];
    /**
     * Tab index read from the arguments in onCreate; with no arguments it stays 0, which selects
     * the widest filter.
     */
    private int position;

    /**
     * Stores the tab index in the arguments Bundle so it is still available when Android recreates
     * the fragment.
     */
    public static OrderFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");

        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mine_order_item;
    }


    @Override
    public void onLoadingData() {
        // Passes the adapter's own Page, so the page number and size come from the base class's
        // paging state.
        loadPage(adapter.getPage());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_order_fragment;
    }


    @Override
    protected void setView(View rl, final Map item) {

        //显示订单商品
        LinearLayout rel = (LinearLayout) rl.findViewById(R.id.relGoods);
        // The same row view can be filled more than once, so product views from an earlier fill
        // are cleared before this order's products are added.
        rel.removeAllViews();
        // Expects "product" to hold a list of maps; if the key is missing, the list is null and
        // the loop below throws.
        List<Map> list = (List<Map>) item.get("product");
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            View itemView;
            Map map = list.get(i);
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.mine_order_item_listview_item, rel, false);
            rel.addView(itemView);
            ObjectUtil.setControlValue(itemView, map);
            // Concatenating with "" lets any value type be parsed, so quantities 2 and 3 give 5; a
            // missing or non-numeric value throws NumberFormatException.
            num += Integer.parseInt(map.get("num") + "");


        }
        HSHTextView txtNum = (HSHTextView) rl.findViewById(R.id.txt_num);
        txtNum.setValue(num);
        //显示按钮
        final LinearLayout linCancel = (LinearLayout) rl.findViewById(R.id.linear_buttons);
        final String itemStatus = StringUtil.getTrim(item.get("status"));
        final TextView btnCancel = (TextView) rl.findViewById(R.id.btn_cancel);
        // The left button's action depends on status: "0" cancels, "1" asks for a refund, "2"
        // shows logistics and "3" starts after-sale; any other status does nothing.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemStatus.equals("0")) {
                    cancelOrder(item);

                } else if (itemStatus.equals("1")) {
                    returnPay(item);
                } else if (itemStatus.equals("2")) {
                    lookExpress(item);
                } else if (itemStatus.equals("3")) {
                    afterSale(item);
                }
            }
        });
        final TextView btnPay = (TextView) rl.findViewById(R.id.btn_pay);
        // The right button only acts for "0" (pay) and "2" (confirm receipt), the two statuses
        // where it is shown.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemStatus.equals("0")) {
                    payOrder(item);
                } else if (itemStatus.equals("2")) {
                    confirmReceive(item);
                }
            }
        });
        // Made visible every time because the last branch may have hidden it on an earlier fill of
        // this row.
        linCancel.setVisibility(View.VISIBLE);
        if (itemStatus.equals("0")) {
            btnPay.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("取消订单");
            btnPay.setText("立即付款");
        } else if (itemStatus.equals("1")) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("申请退款");
            btnPay.setVisibility(View.GONE);
        } else if (itemStatus.equals("2")) {
            btnPay.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("查看物流");
            btnPay.setText("确认收货");
        } else if (itemStatus.equals("3")) {
            btnPay.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("申请售后");
        } else {
            // Any status outside "0" to "3", such as "5", hides both buttons and the bar that
            // holds them.
            btnPay.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            linCancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadPage(Page page) {
        // Maps the tab to a filter: tab 0 asks for all listed statuses, tabs 1 to 3 ask for one
        // status each, and tab 4 asks for "5", "6" and "7"; for example, position 2 requests only
        // "1".
        switch (position) {

            case 0:
                arrStatus = new String[]{"0", "1", "2", "3", "5", "6", "7"};
                break;
            case 1:
                arrStatus = new String[]{"0"};
                break;
            case 2:
                arrStatus = new String[]{"1"};
                break;
            case 3:
                arrStatus = new String[]{"2"};
                break;
            case 4:
                arrStatus = new String[]{"5", "6", "7"};
                break;
        }
        // Only a success handler is given; its data goes to the base class's onPostCallback.
        OrderApi.getMyPorductOrderPage(getContext(), page.getPageNo(), page.getPageSize()
                , arrStatus, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        onPostCallback(data);
                    }
                });


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        super.onItemClick(parent, view, position, id);
        // Data items are indexed one below the list position, so list position 1 opens data item
        // 0.
        Map map = (Map) adapter.getDataItem(position - 1);
        openDetail(map);
    }

    //取消订单
    public void cancelOrder(final Map map) {
        // The cancel request is sent only after the user confirms, and the reload runs from the
        // success toast's callback.
        MsgUtil.conform(getContext(), "确认取消订单吗？", new Callback() {
            @Override
            public void onCallback(Object obj) {
                OrderApi.cancelProductOrder(getContext(), map.get("app_product_order_id") + "", new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        MsgUtil.showToastSuccess(getContext(), "已取消订单", new Callback() {
                            @Override
                            public void onCallback(Object obj) {
                                reloadPage();
                            }
                        });

                    }
                });
            }
        });
    }

    //申请退款
    public void returnPay(final Map map) {
        // Follows the same confirm, request, toast and reload order as cancelOrder, but calls the
        // refund endpoint.
        MsgUtil.conform(getContext(), "确认申请退款吗？", new Callback() {
            @Override
            public void onCallback(Object obj) {
                OrderApi.refundProductOrder(getContext(), map.get("app_product_order_id") + "", new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        MsgUtil.showToastSuccess(getContext(), "已申请退款", new Callback() {
                            @Override
                            public void onCallback(Object obj) {
                                reloadPage();
                            }
                        });

                    }
                });
            }
        });
    }

    //查看物流
    public void lookExpress(Map map) {
        // Only shows a message; no request is sent.
        MsgUtil.showMsg(getContext(), "查看物流正在开发中");

    }

    //申请售后
    public void afterSale(Map map) {
        MsgUtil.showMsg(getContext(), "申请售后正在开发中");
    }

    //立即付款
    public void payOrder(final Map map) {
        // There is no confirmation step, and the request uses order_no rather than
        // app_product_order_id; a reply map with "orderString" goes to AliPayUtils and any other
        // reply goes to WXPayUtils, and both reload afterwards.
        OrderApi.payProductOrder(getContext(), StringUtil.getTrim(map.get("order_no")), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                final Map mapPay = (Map) data;
                if (mapPay.containsKey("orderString")) {
                    AliPayUtils.aliPay(getContext(), mapPay, new Callback() {
                        @Override
                        public void onCallback(Object obj) {
                            reloadPage();
                        }
                    });

                } else {
                    WXPayUtils.wxPay(getContext(), mapPay, new Callback() {
                        @Override
                        public void onCallback(Object obj) {
                            reloadPage();
                        }
                    });

                }
            }
        });


    }

    //确认收货
    public void confirmReceive(final Map item) {
        // Asks for confirmation, sends the confirm request by app_product_order_id, then reloads
        // after the success toast.
        MsgUtil.conform(getContext(), "确认收货吗？", new Callback() {
            @Override
            public void onCallback(Object obj) {
                OrderApi.confirmProductOrder(getContext(), item.get("app_product_order_id") + "", new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        MsgUtil.showToastSuccess(getContext(), "已确认收货", new Callback() {
                            @Override
                            public void onCallback(Object obj) {
                                reloadPage();
                            }
                        });

                    }
                });
            }
        });
    }

    //打开明细界面
    public void openDetail(Map map) {

        // Passes the row's whole order map to the detail screen and reloads the list in the
        // navigation callback.
        NavigatorUtil.openActivity(getContext(), OrderDetailActivity.class, map, new Callback() {
            @Override
            public void onCallback(Object obj) {
                reloadPage();
            }
        });
    }
}
