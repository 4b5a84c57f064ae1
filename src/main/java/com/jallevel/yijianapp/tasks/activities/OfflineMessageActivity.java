/*
 * Logs in again with the phone and password kept in shared preferences, then routes a message
 * payload to the matching detail screen. parseParameters keeps the payload map in myMap and starts
 * LoginApi.login. On success the returned entity becomes the session user and its token is saved,
 * and only then does gotoMessageActivity read myMap's "type" and "data_id". On failure the user
 * goes to LoginActivity instead, and the screen closes on both paths.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.net.NewOnActionListener;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.LoginApi;
import com.jallevel.yijianapp.login.activities.LoginActivity;

import java.util.Map;

public class OfflineMessageActivity extends BaseActivity {

    /**
     * Payload passed in as the activity parameter; gotoMessageActivity reads it only after login
     * succeeds, which works because parseParameters assigns it before starting the login call.
     */
    Map myMap;
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.task_offline_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object data) {
        myMap = (Map)data;
        String strPhone = StringUtil.getTrim(ShareUtil.getValue(getContext(), "phone", "phone"));
        String strPassword = StringUtil.getTrim(ShareUtil.getValue(getContext(), "password", "password"));
        LoginApi.login(getContext(), strPhone, strPassword, new NewOnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                Map map = (Map) data;
                // The "entity" map becomes the session user and its "token" entry is saved, so
                // both are stored before the target screen opens.
                Session.put(Session.SESSION_USER, map.get("entity"));
                ShareUtil.putValue(getContext(), "token", "token", StringUtil.getTrim(((Map) map.get("entity")).get("token")));
                gotoMessageActivity();
            }

            @Override
            public void onFail() {
                // Without a login the user signs in on the login screen.
                openActivity(LoginActivity.class);
                finish();
            }
        });
    }

    private void gotoMessageActivity(){
        // The type picks the screen and data_id is passed to it; for example "task_finish" opens
        // FamilyTaskDetailActivity, "message" opens MessageDetailActivity, and the other three
        // task types open TaskDetailActivity.
        String strType = StringUtil.getTrim(myMap.get("type"));
        String dataId = StringUtil.getTrim(myMap.get("data_id"));
        switch (strType)
        {
            case "task_work_publish":
                NavigatorUtil.openActivity(getContext(), TaskDetailActivity.class, dataId);
                break;

            case "task_custom_publish":
                NavigatorUtil.openActivity(getContext(), TaskDetailActivity.class, dataId);
                break;

            case "task_finish":
                NavigatorUtil.openActivity(getContext(), FamilyTaskDetailActivity.class, dataId);
                break;

            case "task_feedback":
                NavigatorUtil.openActivity(getContext(), TaskDetailActivity.class, dataId);
                break;
            case "message":
                NavigatorUtil.openActivity(getContext(), MessageDetailActivity.class, dataId);
                break;
        }
        // Runs after the switch for every type, including one with no matching case, so this
        // screen closes once routing is done.
        finish();
    }
}
