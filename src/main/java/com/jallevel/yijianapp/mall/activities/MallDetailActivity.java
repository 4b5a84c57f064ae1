/*
 * Shows one mall product and lets the user add it to the cart or buy it. parseParameters uses its
 * parameter as the product id for MallApi.getProductItemDetail. On success the returned map goes
 * to ObjectUtil.setControlValue with the window's root view, the image banner, the quantity
 * counter and the web view. That map, kept in mapData, is the state both button handlers read.
 * Until the request succeeds it is null, and both handlers return without acting. Each handler
 * first checks the counter against the map's stock; buy then hands the map to SubmitOrderActivity
 * as a one-item list.
 */
package com.jallevel.yijianapp.mall.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.controls.banner.HSHBanner;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.controls.webview.HSHWebView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.MallApi;
import com.jallevel.yijianapp.mall.view.MallCountView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MallDetailActivity extends BaseActivity {

    private String TAG = "MallDetailActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    HSHBanner banner;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.count_view)
    MallCountView countView;
    @BindView(R.id.web_view)
    HSHWebView webView;
    @BindView(R.id.fl_add_car)
    FrameLayout flAddCar;
    @BindView(R.id.fl_buy)
    FrameLayout flBuy;

    /**
     * Product detail map from the server. It stays null until onSuccess runs, which is what the
     * early returns in onAddCar and onBuy rely on.
     */
    private Map mapData = null;

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        setContentView(R.layout.mall_detail_activity);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object param) {
        MallApi.getProductItemDetail(getContext(), StringUtil.getTrim(param), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object param) {
                mapData = (Map) param;
                ObjectUtil.setControlValue(getWindow().getDecorView(), mapData);
                String thumb = StringUtil.getTrim(mapData.get("thumb"));
                // image paths are separated by "|"
                String[] arrayThumb = thumb.split("\\|");
                ArrayList<HSHImageView> list = new ArrayList<>();
                for (String temp : arrayThumb) {
                    HSHImageView imageView = new HSHImageView(getContext());
                    String url = StringUtil.getTrim(temp);
                    url = StringUtil.getHttp(url, "upload/");
                    Glide.with((Context) getContext()).load(url).into(imageView);
                    list.add(imageView);
                }
                banner.setListImages(list);
                // The quantity starts at 1 in the map before the counter is bound to that key.
                // This same map is what onBuy passes on as the order line.
                mapData.put("quantity", 1);
                countView.setMap(mapData, "quantity");
                webView.loadUrl("http://mall.example/" + String.valueOf(mapData.get("url")));
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        this.finish();
    }

    @OnClick(R.id.fl_add_car)
    public void onAddCar() {
        if (mapData == null) {
            return;
        }
        // Both sides go through Integer.parseInt, so count and stock must be integer text. For
        // example, count 3 with stock 2 shows the stock-limit message and stops, while count 2
        // with stock 2 proceeds.
        if (Integer.parseInt(StringUtil.getTrim(countView.getCount())) > Integer.parseInt(StringUtil.getTrim(mapData.get("stock")))) {
            MsgUtil.showMsg(getContext(), "超过库存最大数量");
            return;
        }
        // Only success gets feedback here; the listener defines no other outcome.
        MallApi.addCart(getContext(), StringUtil.getTrim(mapData.get("app_product_id")), countView.getCount(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object param) {
                MsgUtil.showToastSuccess(getContext(), "已添加购物车");
            }
        });
    }

    @OnClick(R.id.fl_buy)
    public void onBuy() {
        if (mapData == null) {
            return;
        }
        if (Integer.parseInt(StringUtil.getTrim(countView.getCount())) > Integer.parseInt(StringUtil.getTrim(mapData.get("stock")))) {
            MsgUtil.showMsg(getContext(), "超过库存最大数量");
            return;
        }
        // SubmitOrderActivity.parseParameters casts its parameter to List<Map>, so the single
        // product is wrapped the same way the cart passes its selected rows.
        List<Map> list = new ArrayList<>();
        list.add(this.mapData);
        openActivity(SubmitOrderActivity.class, list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view's children are removed before it is destroyed, after the base class has run
        // its own teardown.
        webView.removeAllViews();
        webView.destroy();
    }
}
