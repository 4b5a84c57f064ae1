package com.jallevel.yijianapp.main.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.layout.GradientTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ComprehenSiveStatisticsFragment extends BaseFragment {
    @BindView(R.id.comprehen_activity_gl)
    GradientTabLayout comprehenActivityGl;
    @BindView(R.id.comprehen_activity_viewpager)
    ViewPager comprehenActivityViewpager;
    /**
     * Tab titles indexed by page position; must have as many entries as fragments.
     */
    private String[] mTitles;
    /**
     * Page fragments in tab order; getItem returns these same instances.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private FragmentStatePagerAdapter mVpAdapter;


    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup parent) {
        super.createContentView(inflater, parent);
        initView();
    }

    private void initView() {
        mTitles = new String[]{"作业", "试卷"};
      fragments.add(new TodoImageFragment());
      fragments.add(new TodoImageFragment());
  
      // Uses the child FragmentManager, so the pages belong to this fragment. getCount follows
      // fragments, and each page title comes from mTitles at the same index.
      mVpAdapter =  new FragmentStatePagerAdapter(getChildFragmentManager()) {
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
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
      
        comprehenActivityGl.setIndicatorWidthEqualTitle(true);
        comprehenActivityViewpager.setAdapter(mVpAdapter);

        // Receives mTitles directly, so the tab labels match getPageTitle.
        comprehenActivityGl.setViewPager(comprehenActivityViewpager, mTitles);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_comprehen_fragment;
    }

    /**
     * Empty; the tabs hold fixed fragments and nothing is fetched here.
     */
    @Override
    protected void onLoadingData() {
    }

}
