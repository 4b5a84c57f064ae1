/*
 * Shows a titled page whose views are filled from the about-us data that CommonApi returns. The
 * layout is set and bound before the request starts, so the decor view already exists when the
 * result arrives.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;

import java.util.Map;

/**
 * 关于我们：公司信息按控件名填入页面
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_about_us_activity);
        ButterKnife.bind(this);

        // Only the success case is handled here, so the layout's default contents stay on screen
        // until a result arrives.
        CommonApi.getAboutUs(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String action, Object loadData) {
                // The result is cast to a raw Map, so a result of any other type throws
                // ClassCastException here.
                ObjectUtil.setControlValue(getWindow().getDecorView(), (Map) loadData);
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "关于我们";
    }
}
