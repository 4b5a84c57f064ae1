/*
 * Shows a dictation result screen with two pages, a detail page and a statistics page, in a
 * ViewPager driven by a segmented tab bar. createContentView inflates the layout, binds the views
 * and builds the pager adapter. parseParameters then fills fragmentList from the parameter map and
 * refreshes the adapter, so it must run after createContentView has set mVpAdapter. The tab bar
 * and the pager each forward selection changes to the other, which keeps the highlighted tab and
 * the visible page in step.
 */
package com.jallevel.yijianapp.listen.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.fragment.ListenDetailFragment;
import com.jallevel.yijianapp.listen.fragment.ListenGeneralSituationFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CheckListenActivity extends BaseActivity {
    @BindView(R.id.listen_check_listen_gtl)
    SegmentTabLayout listenGtl;
    @BindView(R.id.listen_check_listen_viewpager)
    ViewPager listenViewpager;
    /**
     * Starts false on each new instance, so initTabLayout runs only on the first createContentView
     * call and a repeat call builds no second adapter.
     */
    private boolean mIsCreated;
    private String[] mTitles;
    private FragmentPagerAdapter mVpAdapter;
    /**
     * Filled only by parseParameters: index 0 holds the detail page and index 1 the statistics
     * page, in the same order as mTitles.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Replaced wholesale by the parameter map in parseParameters; the empty Hashtable is only a
     * starting value.
     */
    Map dataMap = new Hashtable();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.listen_check_listen_activity);
        ButterKnife.bind(this);
        if (!mIsCreated) {
            mTitles = new String[]{"听写详情", "听写统计"};
            initTabLayout();
            mIsCreated = true;
        }
    }

    @Override
    protected void parseParameters(Object parameters) {
        // The cast throws ClassCastException unless the caller passes a Map. The map needs a
        // non-null "workid" entry, because toString is called on it for both fragments.
        dataMap = (Map) parameters;
        fragmentList.add(
                ListenDetailFragment.newInstance(0,
                        (List) dataMap.get("questionsAllList"),
                        dataMap.get("workid").toString(), "",
                        (List) dataMap.get("urlList")));
        fragmentList.add(
                ListenGeneralSituationFragment.newInstance(1,
                        dataMap.get("workid").toString(),
                        StringUtil.getTrim(dataMap.get("subject"))));
        // getCount reports two pages from mTitles whatever the list holds, so both fragments must
        // be in the list before the pager asks for items.
        mVpAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化tab页
     */
    private void initTabLayout() {
        mVpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        listenViewpager.setAdapter(mVpAdapter);
        // With only two pages, a limit of 1 keeps the page that is not shown alive as well.
        listenViewpager.setOffscreenPageLimit(1);
        listenGtl.setTabData(mTitles);
        listenGtl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager.
                listenViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        listenViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab highlight, the reverse of the tab listener above.
                listenGtl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
