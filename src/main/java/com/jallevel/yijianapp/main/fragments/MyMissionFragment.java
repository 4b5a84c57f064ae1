package com.jallevel.yijianapp.main.fragments;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.textview.HSHBadgeTextView;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TaskApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的任务
 */
public class MyMissionFragment extends BaseFragment {

    @BindView(R.id.tab_tv_today)
    HSHBadgeTextView tabTvToday;
    @BindView(R.id.tab_tv_yestoday)
    HSHBadgeTextView tabTvYestoday;
    @BindView(R.id.tab_tv_history)
    HSHBadgeTextView tabTvHistory;
    @BindView(R.id.tab_tv_jx)
    HSHBadgeTextView tabTvjx;
    @BindView(R.id.iv_today)
    ImageView ivToday;
    @BindView(R.id.iv_yestoday)
    ImageView ivYestoday;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_jx)
    ImageView ivjx;
    @BindView(R.id.viewpager_task_pager)
    ViewPager viewpagerTaskPager;

    /**
     * Holds three TaskMissionFragment pages, indices 0 to 2, created once in initView. ViewPager
     * positions map straight onto these indices.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Index of the selected page, updated in onPageSelected. Starts at 0, the first page.
     */
    private int isCheck = 0;

    @Override
    protected void onLoadingData() {

        // Reloads only the visible page, and the badges, for the current child.
        ((TaskMissionFragment) fragmentList.get(isCheck)).onLoadingData();
        loadUnCompleteCount();

    }


    @Override
    protected int getContentViewId() {
        return R.layout.main_my_mission_fragment;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);

        // initView uses the bound views, so it must come after super.createContentView inflates
        // the layout.
        initView();
        // Badge counts are fetched here once, and again whenever a child page reports back through
        // onCallback.
        loadUnCompleteCount();
    }

    private void initView() {

        this.fragmentList.add(TaskMissionFragment.newInstance(0, onCallback));
        this.fragmentList.add(TaskMissionFragment.newInstance(1, onCallback));
        this.fragmentList.add(TaskMissionFragment.newInstance(2, onCallback));

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                return fragmentList.get(position);
            }

            @Override
            public int getCount() {

                return fragmentList.size();
            }
        };

        // Keeps every page alive, so swiping back to a page does not recreate it or refetch its
        // list.
        viewpagerTaskPager.setOffscreenPageLimit(fragmentList.size());
        viewpagerTaskPager.setAdapter(fragmentPagerAdapter);
        viewpagerTaskPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every tab is first reset to the unselected style: grey, 15sp, indicator hidden.
                // The case for position i then gives one tab the dark colour, 17sp and its
                // indicator.
                isCheck = i;
                ivToday.setVisibility(View.GONE);
                ivYestoday.setVisibility(View.GONE);
                ivHistory.setVisibility(View.GONE);
                ivjx.setVisibility(View.GONE);
                tabTvToday.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                tabTvYestoday.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                tabTvHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                tabTvjx.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                tabTvToday.setTextColor(Color.parseColor("#979797"));
                tabTvYestoday.setTextColor(Color.parseColor("#979797"));
                tabTvHistory.setTextColor(Color.parseColor("#979797"));
                tabTvjx.setTextColor(Color.parseColor("#979797"));
                switch (i) {
                    case 0:
                        ivToday.setVisibility(View.VISIBLE);
                        tabTvToday.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                        tabTvToday.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 1:

                        ivYestoday.setVisibility(View.VISIBLE);
                        tabTvYestoday.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                        tabTvYestoday.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 2:
                        ivHistory.setVisibility(View.VISIBLE);
                        tabTvHistory.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                        tabTvHistory.setTextColor(Color.parseColor("#222222"));
                        break;
                    case 3:
                        ivjx.setVisibility(View.VISIBLE);
                        tabTvjx.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                        tabTvjx.setTextColor(Color.parseColor("#222222"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Child pages call this after a task changes, so the badge counts stay in step with their
     * lists.
     */
    private Callback onCallback = new Callback() {
        @Override
        public void onCallback(Object value) {
            loadUnCompleteCount();
        }
    };

    @OnClick(R.id.tv_today)
    public void onToday() {
        // Passing false jumps to the page without the slide animation.
        viewpagerTaskPager.setCurrentItem(0,false);
    }

    @OnClick(R.id.tv_yestoday)
    public void onYestoday() {
        viewpagerTaskPager.setCurrentItem(1,false);
    }

    @OnClick(R.id.tv_history)
    public void onHistory() {
        viewpagerTaskPager.setCurrentItem(2,false);
    }

    @OnClick(R.id.tv_jx)
    public void onJx() {
        viewpagerTaskPager.setCurrentItem(3,false);
    }
    private void loadUnCompleteCount() {
        TaskApi.getUnCompleteTaskCount(getContext(), Session.getChildId(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // Each count is converted with StringUtil.toInt. A badge shows only when its count
                // is above 0; for example, todayCount 3 shows "3", while 0 hides the badge. No
                // count is read for the jx tab, so its badge is never changed here.
                Map m = (Map) data;
                int today = StringUtil.toInt(m.get("todayCount"));
                int yestoday = StringUtil.toInt(m.get("yestodayCount"));
                int old = StringUtil.toInt(m.get("historyCount"));


                if (today > 0) {
                    tabTvToday.setShowTips(true);
                    tabTvToday.setTipsText((today + ""));
                } else {
                    tabTvToday.setShowTips(false);
                }

                if (yestoday > 0) {
                    tabTvYestoday.setShowTips(true);
                    tabTvYestoday.setTipsText((yestoday + ""));
                } else {
                    tabTvYestoday.setShowTips(false);
                }

                if (old > 0) {
                    tabTvHistory.setShowTips(true);
                    tabTvHistory.setTipsText((old + ""));
                } else {
                    tabTvHistory.setShowTips(false);
                }
            }
        });
    }
}
