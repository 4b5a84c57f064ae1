/*
 * Lists the user's addresses page by page and lets each row be deleted, edited or chosen. The
 * paging base calls loadPage, whose result comes back through onPostCallback, and it calls setView
 * for each row map. Deletions and edits go through AddressApi and then refresh the list, while
 * tapping a row returns it to the caller's callback.
 */
package com.jallevel.yijianapp.mall.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AddressApi;
import com.jallevel.yijianapp.mall.view.EasySwipeMenuLayout;

import java.util.Map;

public class AddressActivity extends PageActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is set before the base setup and ButterKnife binds last, so the
        // tv_new_address view exists when its click handler is attached.
        setContentView(R.layout.mall_address_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "我的地址";
    }

    @Override
    protected void setView(View itemView, final Map item) {
        super.setView(itemView, item);
        EasySwipeMenuLayout swipeMenuLayout = (EasySwipeMenuLayout) itemView;
        swipeMenuLayout.setOnMenuClickListener(new EasySwipeMenuLayout.OnMenuClickListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                // The id is turned into text by concatenation, so a missing id is sent as "null".
                // On success the same map object is removed from the loaded page and the list is
                // redrawn, without a reload.
                AddressApi.deleteAddress(getContext(), item.get("app_user_address_id") + "", new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        adapter.getPage().getResult().remove(item);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        ((RelativeLayout) itemView.findViewById(R.id.content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap selects the row and closes the screen only when the activity was opened
                // with a callback; otherwise the tap does nothing.
                if (AddressActivity.this.callback != null) {
                    AddressActivity.this.callback.onCallback(item);

                    finish();
                }
            }
        });

        TextView tvAddress = (TextView) itemView.findViewById(R.id.txt_address);
        // The parts are joined with no separator and a missing field shows as "null", e.g.
        // province P, city C, area A and street S give "PCAS".
        tvAddress.setText("" + item.get("province") + item.get("city") + item.get("area") + item.get("address"));

        ((ImageView) itemView.findViewById(R.id.iv_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AddressDetailActivity.class, item, new com.jallevel.core.common.callback.Callback() {
                    @Override
                    public void onCallback(Object result) {
                        // Any result triggers a full reload of the list.
                        reloadPage();
                    }
                });
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mall_address_activity_item;
    }

    @Override
    protected void loadPage(Page page) {
        AddressApi.getMyAddressPage(getContext(), page.getPageNo(), page.getPageSize(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                onPostCallback(obj);
            }
        });
    }


    @OnClick(R.id.tv_new_address)
    public void onNewAddress() {
        openActivity(AddressDetailActivity.class, new com.jallevel.core.common.callback.Callback() {
            @Override
            public void onCallback(Object result) {
                reloadPage();
            }
        });
    }
}
