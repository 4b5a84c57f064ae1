/*
 * Shows a class report for one task. parseParameters reads the title, task id and task type, then
 * asks AiCorrectApi for the work or test-paper details. Each success callback fills the count and
 * time fields (and, for papers, the score fields) before building a two-page pager holding a score
 * fragment and an evaluation fragment. resultMap holds the response and initTabLayout reads it, so
 * it must run only after resultMap is set. Type "0" hides the grade rows, type "1" shows scores,
 * and any other type loads nothing.
 */
package com.jallevel.yijianapp.report.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.jallevel.yijianapp.listen.layout.GradientTabLayout;
import com.jallevel.yijianapp.report.fragment.EvaluationFragemnt;
import com.jallevel.yijianapp.report.fragment.ScoreFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportFormPaperActivity extends DialogActivity {
    @BindView(R.id.report_activity_viewpager)
    ViewPager reportActivityViewpager;
    @BindView(R.id.report_activity_gtl)
    GradientTabLayout reportGtl;
    @BindView(R.id.report_text_numberofquestions)
    TextView reportTextNumberofquestions;
    @BindView(R.id.report_text_numberofstudent)
    TextView reportTextNumberofstudent;
    @BindView(R.id.report_text_max_time)
    TextView reportTextMaxTime;
    @BindView(R.id.report_text_min_time)
    TextView reportTextMinTime;
    @BindView(R.id.report_text_ave_time)
    TextView reportTextAveTime;
    @BindView(R.id.report_text_max_score)
    TextView reportTextMaxScore;
    @BindView(R.id.report_text_min_score)
    TextView reportTextMinScore;
    @BindView(R.id.report_text_avg_score)
    TextView reportTextAvgScore;
    @BindView(R.id.report_text_time_title)
    TextView reportTextTimeTitle;
    @BindView(R.id.report_line_grade_title)
    LinearLayout reportLineGradeTitle;
    @BindView(R.id.report_line_grade)
    LinearLayout reportLineGrade;
    /**
     * Page titles for the pager; its length also sets the page count and offscreen limit, so it
     * must match the two fragments added in initTabLayout.
     */
    private String[] mTitles;
    private FragmentPagerAdapter mVpAdapter;
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Guards so the titles are built only once per instance.
     */
    private boolean mIsCreated;
    String task_type = "";
    String app_task_id = "";
    Map resultMap;


    @Override
    protected String getActivityStringTitle() {
        return "第一章第一课";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.report_form_paper_activity);
        ButterKnife.bind(this);
        if (!mIsCreated) {
            mTitles = new String[]{"成绩", "测评"};
            mIsCreated = true;
        }
    }

    @Override
    protected void parseParameters(Object parameters) {
        // Parameters must be a Map; the cast is unchecked, so any other type throws
        // ClassCastException.
        Map map = (Map) parameters;
        tvTitle.setText(StringUtil.getTrim(map.get("title")));
        app_task_id = StringUtil.getTrim(map.get("app_task_id"));
        task_type = StringUtil.getTrim(map.get("task_type"));
        // Type "0" is work: it has no scores, so the grade title and grade rows are hidden and
        // only the counts and times are filled.
        if (task_type.equals("0")) {//作业
            reportLineGradeTitle.setVisibility(View.GONE);
            reportLineGrade.setVisibility(View.GONE);
            reportTextTimeTitle.setText("作业用时");
            AiCorrectApi.getWorkDetail(getContext(), app_task_id, new OnActionListener() {
                @Override
                public void onSuccess(String tag, Object result) {
                    resultMap = (Map) result;
                    reportTextNumberofquestions.setText(StringUtil.getTrim(resultMap.get("question_count")));
                    // Shown as completed over total; 18 of 20 students gives "18/20".
                    reportTextNumberofstudent.setText(StringUtil.getTrim(resultMap.get("complete_user_count")) + "/" + StringUtil.getTrim(resultMap.get("user_count")));
                    initTabLayout();
                    // Times are shown as minutes:seconds with two-digit seconds, e.g. 125 gives
                    // "2:05". An empty or non-numeric value is shown as received.
                    reportTextMaxTime.setText(formatTime(resultMap.get("max_time")));
                    reportTextMinTime.setText(formatTime(resultMap.get("min_time")));
                    reportTextAveTime.setText(formatTime(resultMap.get("ave_time")));
                }
            });
        } else if (task_type.equals("1")) {//试卷
            // Type "1" is a test paper, which also fills the max, average and min scores.
            reportTextTimeTitle.setText("试卷用时");
            AiCorrectApi.getTestPaperDetail(getContext(), app_task_id, new OnActionListener() {
                @Override
                public void onSuccess(String tag, Object result) {
                    resultMap = (Map) result;
                    reportTextNumberofquestions.setText(StringUtil.getTrim(resultMap.get("question_count")));
                    reportTextNumberofstudent.setText(StringUtil.getTrim(resultMap.get("complete_user_count")) + "/" + StringUtil.getTrim(resultMap.get("user_count")));
                    initTabLayout();
                    reportTextMaxTime.setText(formatTime(resultMap.get("max_time")));
                    reportTextMinTime.setText(formatTime(resultMap.get("min_time")));
                    reportTextAveTime.setText(formatTime(resultMap.get("ave_time")));
                    reportTextMaxScore.setText(StringUtil.getTrim(resultMap.get("max_score")));
                    // Only the average goes through formatScore, so "85.5" becomes "85.50", while
                    // max and min are shown as received.
                    reportTextAvgScore.setText(formatScore(resultMap.get("ave_score")));
                    reportTextMinScore.setText(StringUtil.getTrim(resultMap.get("min_score")));
                }
            });
        }
    }


    private void initTabLayout() {
        // The score fragment's second argument is the question count for work and the paper's
        // total score for any other type.
        fragmentList.add(ScoreFragment.newInstance(app_task_id, StringUtil.getString(task_type.equals("0") ? resultMap.get("question_count") : resultMap.get("total_score")), task_type));
        fragmentList.add(EvaluationFragemnt.newInstance(app_task_id, task_type));
        // Serves fragments by position from fragmentList; getCount uses mTitles.length, so
        // fragmentList must hold at least that many entries.
        mVpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }
        };

        reportGtl.setIndicatorWidthEqualTitle(true);
        reportActivityViewpager.setAdapter(mVpAdapter);
        // Keeps every page loaded rather than letting the pager destroy the off-screen one.
        reportActivityViewpager.setOffscreenPageLimit(mTitles.length);
        // The tab layout is attached after the adapter is set on the pager, with the same titles.
        reportGtl.setViewPager(reportActivityViewpager, mTitles);
    }

    /**
     * The cast truncates to whole seconds, so "90.7" becomes 90 and shows "1:30"; text that does
     * not parse is returned as getTrim gave it.
     */
    private String formatTime(Object value) {
        String text = StringUtil.getTrim(value);
        try {
            int time = (int) Double.parseDouble(text);
            return String.format("%d:%02d", time / 60, time % 60);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * Rounds a numeric value to two decimals; text that does not parse is returned as getTrim gave
     * it.
     */
    private String formatScore(Object value) {
        String text = StringUtil.getTrim(value);
        try {
            return String.format("%.2f", Double.parseDouble(text));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * Opens the explanation screen, passing the task id as its parameter.
     */
    @OnClick(R.id.text_explain)
    public void onExplainClick() {
        openActivity(ReportExplainActivity.class, app_task_id);
    }
}
