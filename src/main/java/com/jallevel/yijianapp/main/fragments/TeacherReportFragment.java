/*
 * Two-page report screen: the first page is StatisticalReportFragment and the second is
 * ComprehenSiveStatisticsFragment. Two buttons act as a segmented control. A button click moves
 * the pager to its page, and a page change (by click or swipe) restyles both buttons so the
 * current one shows white text on an active shape and the other gray text on a disabled shape. The
 * listener only reacts to page changes, so the starting look of the buttons comes from the layout.
 */
package com.jallevel.yijianapp.main.fragments;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.yijianapp.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherReportFragment extends BaseFragment {
    @BindView(R.id.btn_task)
    Button btnTask;
    @BindView(R.id.btn_complex)
    Button btnComplex;
    @BindView(R.id.report_task_viewpager)
    ViewPager reportTaskViewpager;
    /**
     * Page order: index 0 matches btn_task and index 1 matches btn_complex in both the click and
     * page-change handlers.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter mVpAdapter;
    @Override
    protected void onLoadingData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_report_fragment;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        super.createContentView(inflater, viewGroup);
        initTabLayout();
    }
    /**
     * Runs from createContentView, so a new view adds two more fragments to this list each time.
     */
    private void initTabLayout() {
        fragments.add(new StatisticalReportFragment());
        fragments.add(new ComprehenSiveStatisticsFragment());
        mVpAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };
        // Registered before the adapter is set. Only positions 0 and 1 are handled, which matches
        // the two pages.
        reportTaskViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        // Page 0 uses the begin-shape pair for the first button and the
                        // center-shape disabled pair for the second.
                        btnTask.setTextColor(Color.parseColor("#ffffff"));
                        btnTask.setBackgroundResource(R.drawable.tab_button_begin_shape);
                        btnComplex.setTextColor(Color.parseColor("#b0b3bf"));
                        btnComplex.setBackgroundResource(R.drawable.tab_button_center_shape_disable);
                        break;
                    case 1:
                        // Page 1 flips the styling, with the first button disabled and the end
                        // shape on the second.
                        btnTask.setTextColor(Color.parseColor("#b0b3bf"));
                        btnTask.setBackgroundResource(R.drawable.tab_button_begin_shape_disable);
                        btnComplex.setTextColor(Color.parseColor("#ffffff"));
                        btnComplex.setBackgroundResource(R.drawable.tab_button_end_shape);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        reportTaskViewpager.setAdapter(mVpAdapter);
    }

    /**
     * Both buttons share one handler, which only sets the current page. The button colors are then
     * updated by onPageSelected.
     */
    @OnClick({R.id.btn_task, R.id.btn_complex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_task:
                reportTaskViewpager.setCurrentItem(0);
                break;
            case R.id.btn_complex:
                reportTaskViewpager.setCurrentItem(1);
                break;
        }
    }
}
