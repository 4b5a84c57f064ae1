/*
 * Statistics screen with five tabs (homework, exam papers, dictation, wrong questions, notes),
 * each a StatisticalReportChildFragment built with its index 0 to 4. createContentView hides the
 * shared title bar. onActivityCreated builds the tabs and the pager only once, guarded by
 * mIsCreated, because the fragment list is a field that would otherwise gain five more entries
 * each time the fragment's activity is created again. The tab strip reads its labels from mTitles,
 * in the same order as the fragments list.
 */
package com.jallevel.yijianapp.main.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.layout.GradientTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能说明:统计报告</p>
 */
public class StatisticalReportFragment extends BaseFragment {


    @BindView(R.id.listen_activity_gtl)
    GradientTabLayout statisGtl;
    @BindView(R.id.listen_activity_viewpager)
    ViewPager statisViewpager;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right_text)
    TextView txtRightText;
    @BindView(R.id.img_right_icon)
    ImageView imgRightIcon;
    @BindView(R.id.listen_tv_review)
    TextView listenTvReview;
    @BindView(R.id.title)
    RelativeLayout title;

    /**
     * Tab labels. Index i labels the child fragment created with type i.
     */
    private String[] mTitles;
    private FragmentStatePagerAdapter mVpAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set after the first setup so a later onActivityCreated on the same instance skips rebuilding
     * the tabs.
     */
    private boolean mIsCreated;

    @Override
    protected void onLoadingData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.listen_listen_activity;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        super.createContentView(inflater, viewGroup);
        initTitle();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mIsCreated) {
            // The order here must match the newInstance indices in initTabLayout, since
            // getPageTitle uses the same position for both arrays.
            mTitles = new String[]{"作业", "试卷", "听写", "错题", "笔记"};
            initTabLayout();
            mIsCreated = true;
        }
    }

    private void initTitle() {
        // Hiding the title container hides every child inside it. The following lines also hide
        // the individual views and set the text "统计" (statistics).
        title.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);
        txtTitle.setText("统计");
        listenTvReview.setVisibility(View.GONE);
        txtRightText.setVisibility(View.GONE);
        imgRightIcon.setVisibility(View.GONE);
    }

    private void initTabLayout() {
        fragments.add(StatisticalReportChildFragment.newInstance(0));
        fragments.add(StatisticalReportChildFragment.newInstance(1));
        fragments.add(StatisticalReportChildFragment.newInstance(2));
        fragments.add(StatisticalReportChildFragment.newInstance(3));
        fragments.add(StatisticalReportChildFragment.newInstance(4));
        // Returns the five held instances rather than new ones, so each tab keeps its fragment and
        // the type given in newInstance.
        mVpAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        statisGtl.setIndicatorWidthEqualTitle(true);
        statisViewpager.setAdapter(mVpAdapter);
        // With a limit of 4, every page stays within range of the current one. All five lists are
        // therefore kept alive instead of being rebuilt and reloaded on swipes.
        statisViewpager.setOffscreenPageLimit(4);
        // Called after the adapter is set, so the tab strip links to a pager that already has its
        // five pages.
        statisGtl.setViewPager(statisViewpager, mTitles);
    }
}
