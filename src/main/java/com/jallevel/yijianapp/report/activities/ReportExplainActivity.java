package com.jallevel.yijianapp.report.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.report.fragment.ExplainFragment;

public class ReportExplainActivity extends BaseActivity{
    @BindView(R.id.img_back)
    public ImageView btnLeft;



    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.classes_classlist_activity);
        // Bind only after setContentView, so that img_back exists in the view tree when it is
        // looked up.
        ButterKnife.bind(this);

    }

    @Override
    protected void parseParameters(Object obj) {
        // obj must be a String, or the cast throws. The fragment is added only when the container
        // holds none yet; after a recreation the restored one stays.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ExplainFragment.newInstance((String) obj)).commit();
        }
    }

    /**
     * 获取页面标题
     */
    @Override
    protected String getActivityStringTitle() {
        return "讲解";
    }
}
