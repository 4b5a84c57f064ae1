/*
 * Shows the similar-questions screen titled 类似题; it only sets its layout and binds its views with
 * ButterKnife.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.yijianapp.R;

public class SimilarSubjectActivity extends BaseActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_similar_subject_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "类似题";
    }
}
