/*
 * Shows one H5 work report page per subject type for a single work id, and keeps the title in step
 * with the visible page. createContentView builds a pager adapter over an empty fragment list.
 * parseParameters then reads the work id and subject type list from a map and adds one
 * H5workReportFragment per subject. Each fragment points at a bundled asset page with work_id and
 * subject_type query values, and the adapter is refreshed afterwards. The page listener uses the
 * selected index to look up subjectTypeList and choose the title.
 */
package com.jallevel.yijianapp.work.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.report.fragment.H5workReportFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 作业概况
 */
public class JobOverviewActivity extends DialogActivity {

    @BindView(R.id.error_book_detail_viewpage)
    ViewPager workViewPage;

    private FragmentPagerAdapter mVpAdapter;
    /**
     * Holds the pager pages; an index here matches the same index in subjectTypeList, which the
     * page listener relies on to title each page.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    List<String> subjectTypeList = new ArrayList<>();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_errorbook_detail_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Pages come straight from fragmentList by position; the list is still empty here and is
        // only filled in parseParameters.
        mVpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

        };
        workViewPage.setAdapter(mVpAdapter);


    }

    @Override
    protected void parseParameters(Object parameters) {
        Map map = (Map) parameters;


        subjectTypeList = (List<String>) map.get("subjectTypeList");
        // The title starts from the first subject, so an empty subject list throws here.
        tvTitle.setText(getSubjectText(subjectTypeList.get(0)));
        for (String subjectType : subjectTypeList) {
            String url = "file:///android_asset/www/h5/page/report/newCurrentWorkReport.html?work_id=" + StringUtil.getTrim(map.get("work_id")) + "&subject_type=" + subjectType;
            fragmentList.add(H5workReportFragment.newInstance(StringUtil.getTrim(map.get("work_id")), url, subjectType));
        }
        // Needed after appending to fragmentList; without it the pager keeps its old, empty page
        // count.
        mVpAdapter.notifyDataSetChanged();

        workViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvTitle.setText(getSubjectText(subjectTypeList.get(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps subject codes "0", "1" and "2" to report titles; any other code gives an empty title,
     * and a null code throws in the string switch.
     */
    private String getSubjectText(String s) {
        String str = "";
        switch (s) {
            case "0":
                str = "语文作业报表";
                break;
            case "1":
                str = "数学作业报表";
                break;
            case "2":
                str = "英语作业报表";
                break;

        }
        return str;
    }

    @Override
    protected String getActivityStringTitle() {
        return "作业概况";
    }
}
