/*
 * Opens a fixed privacy policy page in the WebView provided by WebActivity, loading it right after
 * the parent's createContentView has run.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.WebActivity;

public class OnPricyActivity extends WebActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        mWebView.loadUrl("http://privacy.example/ys.html");
    }

    @Override
    protected String getActivityStringTitle() {
        return "隐私政策";
    }
}
