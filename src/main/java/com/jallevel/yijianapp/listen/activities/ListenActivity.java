/*
 * Presents the dictation home screen as two subject tabs, each page being a ListenFragment for its
 * position, under a gradient tab bar linked to the pager. The title's right-hand action opens the
 * review screen. Tab setup runs once per instance from createContentView.
 */
package com.jallevel.yijianapp.listen.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.fragment.ListenFragment;
import com.jallevel.yijianapp.listen.layout.GradientTabLayout;

public class ListenActivity extends BaseActivity {
    @BindView(R.id.listen_activity_gtl)
    GradientTabLayout listenGtl;
    @BindView(R.id.listen_activity_viewpager)

    ViewPager listenViewpager;
    private String[] mTitles;
    private boolean mIsCreated;
    private FragmentPagerAdapter mVpAdapter;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.listen_listen_activity);
        ButterKnife.bind(this);
        if (!mIsCreated)
        {
            mTitles = new String[]{"语文", "英文"};
            initTabLayout();
            mIsCreated = true;
        }
    }
    @OnClick(R.id.listen_tv_review)
    public void onTitleRightClick() {
        // Passes an empty string as the review screen's parameters.
        openActivity(ListenReviewActivity.class,"");
    }

    @Override
    protected String getActivityStringTitle() {
        return "听写";
    }

    /**
     * 初始化tab页
     */
    private void initTabLayout() {
        // getItem builds a fresh ListenFragment. FragmentPagerAdapter calls it only when the
        // fragment manager has no fragment for that position yet.
        mVpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                //page 0 语文 1 英文
                return ListenFragment.newInstance(position);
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
        listenGtl.setIndicatorWidthEqualTitle(true);
        listenViewpager.setAdapter(mVpAdapter);
        // With two pages, an offscreen limit of 1 keeps the page that is not shown alive as well.
        listenViewpager.setOffscreenPageLimit(1);
        // Gives the tab bar the same titles the adapter counts, so the number of tabs matches
        // getCount.
        listenGtl.setViewPager(listenViewpager, mTitles);
    }

}
