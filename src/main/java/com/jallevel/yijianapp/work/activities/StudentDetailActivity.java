/*
 * Shows a student's overall report in a web view. The title becomes the passed user name, and the
 * report page loads with the user id and class id taken from the parameter map.
 */
package com.jallevel.yijianapp.work.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.WebActivity;

import java.util.Map;

/**
 * 学生总体详情
 */
public class StudentDetailActivity extends WebActivity {
    @Override
    protected String getActivityStringTitle() {
        return "张小明";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object parameters) {
        Map map = (Map) parameters;
        // user_name must be present in the map; a missing key throws on toString.
        tvTitle.setText(map.get("user_name").toString());
        mWebView.loadUrl("http://pad.example/h5/page/report/studentWorkReport.jsp?user_id=" + map.get("user_id") + "&class_id=" + map.get("classedId"));

    }
}
