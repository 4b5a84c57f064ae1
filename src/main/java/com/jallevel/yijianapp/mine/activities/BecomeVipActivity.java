/*
 * Purchase screen for one VIP type. parseParameters sets the type and status labels, then fetches
 * the packages for that type and child and preselects the first one. This activity implements
 * IAdapter and is the ListAdapter's target, so it supplies the count and row views and records the
 * tapped package in selected. The WeChat and Alipay toggles set payType. buyVip sends the chosen
 * package id and pay type to VipApi, passes the returned order map to the matching pay utility,
 * and closes the page when that utility calls back.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.ListAdapter;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.controls.listview.HSHHorizontalListAdapter;
import com.jallevel.core.common.controls.listview.HSHHorizontalListView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.pay.alipay.AliPayUtils;
import com.jallevel.core.common.pay.wx.WXPayUtils;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.VipApi;

import java.util.List;
import java.util.Map;

/**
 * 开通/续费会员：参数 {type 0 解析会员 / 1 学习会员, status, time, child_id}，选套餐和支付方式后购买
 */
public class BecomeVipActivity extends DialogActivity implements IAdapter {
    @BindView(R.id.mine_become_vip_hshciv_avatar)
    HSHImageView ivAvatar;
    @BindView(R.id.mine_become_vip_tv_username)
    TextView tvUserName;
    @BindView(R.id.mine_become_vip_tv_status)
    TextView tvStatus;
    @BindView(R.id.mine_become_vip_hsh_listview)
    HSHHorizontalListView hListview;
    @BindView(R.id.mine_become_vip_tv_pay_amount)
    TextView tvPayPrice;
    @BindView(R.id.mine_become_vip_wechat)
    CheckedTextView payWechat;
    @BindView(R.id.mine_become_vip_alipay)
    CheckedTextView payAlipay;
    @BindView(R.id.tv_vip_status)
    TextView tvVipStatus;
    @BindView(R.id.mine_become_vip_btn_purchase_vip)
    Button btnPurchase;
    @BindView(R.id.mine_become_vip_tv_vipdetail)
    TextView mineBecomeVipTvVipdetail;

    private ListAdapter adapter = new ListAdapter();
    /**
     * Stays empty until parseParameters reads child_id. It is sent with both the package query and
     * the purchase.
     */
    private String childId = "";
    /**
     * onWechat and onAlipay keep this in step with the two checked views. buyVip compares it to
     * "0" to pick the pay utility.
     */
    private String payType = "0"; //0 微信 1 支付宝
    /**
     * -1 means no package is chosen. After creation it changes only through selectPackage.
     */
    private int selected = -1; //选中的套餐

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_become_vip_activity);
        ButterKnife.bind(this);
        adapter.setTarget(this);
        adapter.setContext(getContext());
        hListview.setAdapter(new HSHHorizontalListAdapter(null, null, adapter));
        // WeChat is the default payment method until the user picks another.
        onWechat();
        // A child account shows its own avatar and name. Any other user type shows the child's
        // avatar and name stored in Session.
        if (Session.getUserType() == Session.USER_TYPE_CHILD) {
            ivAvatar.setImagePath(Session.getUserHeadIcon());
            tvUserName.setText(Session.getUserName());
        } else {
            ivAvatar.setImagePath(Session.getChildHeadIcon());
            tvUserName.setText(Session.getChildName());
        }
    }

    @Override
    protected void parseParameters(Object data) {
        Map map = (Map) data;
        String type = StringUtil.getTrim(map.get("type"));
        String status = StringUtil.getTrim(map.get("status"));
        childId = StringUtil.getTrim(map.get("child_id"));
        // Any type other than VipListActivity.VIP_ANSWER gets the learning-membership labels, but
        // the raw type is still what getVipPackage receives.
        if (type.equals(VipListActivity.VIP_ANSWER)) {
            tvVipStatus.setText("解析会员");
            mineBecomeVipTvVipdetail.setText("开通后可查看作业、试卷每道题的答案解析");
        } else {
            tvVipStatus.setText("学习会员");
            mineBecomeVipTvVipdetail.setText("开通后可使用全部学习功能");
        }
        // Status "0" shows not opened, "1" shows the expiry time, and any other value is shown as
        // expired. Both "1" and the expired case offer renewal.
        if (status.equals("0")) {
            tvStatus.setText("未开通");
            btnPurchase.setText("立即开通");
        } else if (status.equals("1")) {
            tvStatus.setText("有效期至" + StringUtil.getTrim(map.get("time")));
            btnPurchase.setText("立即续费");
        } else {
            tvStatus.setText("已过期");
            btnPurchase.setText("立即续费");
        }
        VipApi.getVipPackage(getContext(), childId, type, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                adapter.setList((List) data);
                // The first package is selected after each load so a price shows at once. An empty
                // list sets selected back to -1 and blanks the price.
                selectPackage(adapter.getList().isEmpty() ? -1 : 0);
            }
        });
    }

    private void selectPackage(int position) {
        selected = position;
        // For example, price 98 shows as ¥98, and position -1 clears the text.
        // notifyDataSetChanged redraws the rows so that only the row equal to selected is marked.
        tvPayPrice.setText(position < 0 ? "" : "¥" + StringUtil.getTrim(((Map) adapter.getDataItem(position)).get("price")));
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adapter.getList().size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so the name, price, selected state and click listener are all
        // set again below, replacing values left from another position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mine_become_vip_item, parent, false);
        }
        Map item = (Map) adapter.getDataItem(position);
        ((TextView) convertView.findViewById(R.id.mine_become_vip_item_tv_name)).setText(StringUtil.getTrim(item.get("name")));
        ((TextView) convertView.findViewById(R.id.mine_become_vip_item_tv_price)).setText("¥" + StringUtil.getTrim(item.get("price")));
        convertView.setSelected(position == selected);
        // The listener captures this row's position, so a tap selects the package the row is
        // currently showing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPackage(position);
            }
        });
        return convertView;
    }

    @OnClick(R.id.mine_become_vip_wechat)
    public void onWechat() {
        payWechat.setChecked(true);
        payAlipay.setChecked(false);
        payType = "0";
    }

    @OnClick(R.id.mine_become_vip_alipay)
    public void onAlipay() {
        payWechat.setChecked(false);
        payAlipay.setChecked(true);
        payType = "1";
    }

    @OnClick(R.id.mine_become_vip_btn_purchase_vip)
    public void buyVip() {
        // Blocks purchase while packages have not loaded or the list is empty.
        if (selected < 0) {
            showMsg("请选择会员套餐");
            return;
        }
        String packageId = StringUtil.getTrim(((Map) adapter.getDataItem(selected)).get("app_vip_package_id"));
        VipApi.buyVipPackage(getContext(), childId, packageId, payType, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // 支付结束（无论结果）返回列表，列表重新读取会员状态
                Callback onPayEnd = new Callback() {
                    @Override
                    public void onCallback(Object obj) {
                        closeActivity();
                    }
                };
                // The order map goes to WeChat when payType is "0" and to Alipay for any other
                // value.
                if (payType.equals("0")) {
                    WXPayUtils.wxPay(getContext(), (Map) data, onPayEnd);
                } else {
                    AliPayUtils.aliPay(getContext(), (Map) data, onPayEnd);
                }
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "开通会员";
    }
}
