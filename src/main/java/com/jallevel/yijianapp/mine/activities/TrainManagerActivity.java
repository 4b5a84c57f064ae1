/*
 * Menu screen for training management: one entry opens the teacher list, while the report entry
 * only shows a message that the feature is still in development.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.yijianapp.R;

public class TrainManagerActivity extends BaseActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_train_manager_activity);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.linear_teacher)
    public void onTeacherManager() {
        // Opened without a callback, so nothing comes back from the teacher list.
        openActivity(TeacherManagerActivity.class);
    }

    @OnClick(R.id.linear_report)
    public void onReport() {
        showMsg("正在开发中");
    }

    @Override
    protected String getActivityStringTitle() {
        return "培训管理";
    }
}
