/*
 * Shows orders in five tabs over a pager. Tabs 0 to 4 each hold an OrderFragment created with the
 * same index, tapping a tab label moves the pager, and each page change leaves only the matching
 * tip view visible. parseParameters can open a given tab and asks that tab's fragment to load once
 * it is created.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ViewStackActivity;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.mine.fragments.OrderFragment;

public class OrderActivity extends ViewStackActivity {
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tip_all)
    View tipAll;
    @BindView(R.id.tv_un_pay)
    TextView tvUnPay;
    @BindView(R.id.tip_un_pay)
    View tipUnPay;
    @BindView(R.id.tv_paid)
    TextView tvPaid;
    @BindView(R.id.tip_paid)
    View tipPaid;
    @BindView(R.id.tv_rec)
    TextView tvRec;
    @BindView(R.id.tip_rec)
    View tipRec;
    @BindView(R.id.tip_after)
    View tipAfter;
    /**
     * All five fragments are created with the activity. getItem hands back these same instances,
     * so the pager and parseParameters act on one object per tab.
     */
    private OrderFragment allOrderFragment = OrderFragment.newInstance(0);
    private OrderFragment unpayOrderFragment = OrderFragment.newInstance(1);
    private OrderFragment sendOrderFragment = OrderFragment.newInstance(2);
    private OrderFragment receiveOrderFragment = OrderFragment.newInstance(3);
    private OrderFragment afterSaleOrderFragment = OrderFragment.newInstance(4);

    @Override
    protected int getViewPagerId() {
        return R.id.viewpager_home_pager;
    }

    @Override
    public int getCount() {
        return 5;
    }

    /**
     * Position 0, and any position outside 1 to 4, returns the all-orders fragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return unpayOrderFragment;
        } else if (position == 2) {
            return sendOrderFragment;
        } else if (position == 3) {
            return receiveOrderFragment;
        } else if (position == 4) {
            return afterSaleOrderFragment;
        }

        return allOrderFragment;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The steps run in a fixed order: the layout first, then the parent's setup, then binding.
        // viewPager is only touched after the parent call.
        setContentView(R.layout.mine_order_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        viewPager.setCurrentItem(0);
        // With only five pages, a limit of 5 keeps every other page alive, so fragments are not
        // torn down when switching tabs.
        viewPager.setOffscreenPageLimit(5);
        // The first tip is shown directly because selecting page 0 on a fresh pager may not call
        // onPageSelected.
        tipAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // All tips are hidden first so that exactly one ends up visible; a position outside 0 to 4
        // leaves none visible.
        tipAll.setVisibility(View.GONE);
        tipUnPay.setVisibility(View.GONE);
        tipPaid.setVisibility(View.GONE);
        tipRec.setVisibility(View.GONE);
        tipAfter.setVisibility(View.GONE);
        switch (position) {
            case 0:
                tipAll.setVisibility(View.VISIBLE);
                break;
            case 1:
                tipUnPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                tipPaid.setVisibility(View.VISIBLE);
                break;
            case 3:
                tipRec.setVisibility(View.VISIBLE);
                break;
            case 4:
                tipAfter.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.tv_all)
    public void onAll() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_un_pay)
    public void onUnPay() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_paid)
    public void onPaid() {
        viewPager.setCurrentItem(2);
    }

    @OnClick(R.id.tv_rec)
    public void onRec() {
        viewPager.setCurrentItem(3);
    }

    /**
     * tv_after has a click handler but no bound field.
     */
    @OnClick(R.id.tv_after)
    public void onAfter() {
        viewPager.setCurrentItem(4);
    }

    @Override
    protected void parseParameters(Object parms) {
        // A non-numeric argument throws NumberFormatException. For example, "2" moves to page 2,
        // shows tipPaid and sets auto-load on sendOrderFragment; a value above 4 gets the
        // all-orders fragment from getItem.
        int tag = Integer.parseInt(parms.toString());
        viewPager.setCurrentItem(tag);
        ((OrderFragment) getItem(tag)).setAutoLoadAfterCreate(true);
    }

    @Override
    protected String getActivityStringTitle() {
        return "我的订单";
    }
}
