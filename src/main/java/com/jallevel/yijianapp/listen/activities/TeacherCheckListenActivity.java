package com.jallevel.yijianapp.listen.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.fragment.ListenDetailFragment;

import java.util.List;
import java.util.Map;

/**
 * Hosts one ListenDetailFragment, built from the map passed in as request data.
 */
public class TeacherCheckListenActivity extends BaseActivity {

    Map dataMap;
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.classes_classlist_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "听写批改";
    }

    @Override
    protected void parseParameters(Object reqData) {
        dataMap = (Map) reqData;
        // reqData must be a Map holding workid and userId. toString() on a missing key throws
        // NullPointerException. The fragment is added only when the container holds none yet;
        // after a recreation the restored one stays.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ListenDetailFragment.newInstance(0, (List<Map>) dataMap.get("questionsAllList"), dataMap.get("workid").toString(), dataMap.get("userId").toString(), (List<String>) dataMap.get("urlList"))).commit();
        }
    }


}
