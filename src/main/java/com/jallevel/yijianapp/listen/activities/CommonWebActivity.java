/*
 * Loads a page in the inherited mWebView, using the trimmed string form of the parameters as the
 * URL, and leaves content setup to WebActivity.
 */
package com.jallevel.yijianapp.listen.activities;

import android.os.Bundle;

import com.jallevel.core.common.activity.WebActivity;
import com.jallevel.core.common.utils.StringUtil;

public class CommonWebActivity extends WebActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        super.createContentView(savedInstanceState);
    }

    @Override
    protected void parseParameters(Object parameters) {
        String courseUrl=StringUtil.getTrim(parameters);
        mWebView.loadUrl(courseUrl);
    }



}
