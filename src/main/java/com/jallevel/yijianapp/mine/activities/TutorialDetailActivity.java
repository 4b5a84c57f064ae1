/*
 * Web page for one tutorial: the parameters map supplies the title shown in the header and the
 * path appended to a fixed base address before the page loads.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.WebActivity;

import java.util.Map;

public class TutorialDetailActivity extends WebActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object parameters) {
        Map map = (Map) parameters;
        // Concatenating with an empty string turns a missing title into the text "null" instead of
        // throwing.
        tvTitle.setText(map.get("title") + "");
        mWebView.loadUrl("http://pad.tutorials.example/" + map.get("url"));
    }

    @Override
    protected String getActivityStringTitle() {
        return "使用教程";
    }
}
