/*
 * A DialogActivity whose content is the bottom dialog layout: the subclass view from
 * getContentView is added to its container, and the stage RelativeLayout is kept for subclasses.
 * createTitleBar is overridden as empty, so no title bar is built here.
 */
package com.jallevel.core.common.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.yijianapp.R;

public abstract class ActivityButtomDialog extends DialogActivity {

    protected RelativeLayout stage;

    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.common_dialog_activity_bottom);
        stage = (RelativeLayout) findViewById(R.id.stage);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.addView(getContentView());
    }

    protected void createTitleBar() {
    }

    protected abstract View getContentView();

    protected int getActivityTitle() {
        return R.string.time;
    }

}
