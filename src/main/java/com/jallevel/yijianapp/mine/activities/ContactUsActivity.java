/*
 * Shows contact details. Once the layout is inflated, it requests the contact data and, on
 * success, copies the returned map into the matching controls of the window through
 * ObjectUtil.setControlValue.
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

public class ContactUsActivity extends BaseActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_contact_us_activity);
        ButterKnife.bind(this);

        CommonApi.getContactUs(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String action, Object loadData) {
                // The loaded data is taken to be a Map; any other type throws ClassCastException
                // here.
                Map mapData = (Map) loadData;
                ObjectUtil.setControlValue(getWindow().getDecorView(), mapData);
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "联系我们";
    }
}
