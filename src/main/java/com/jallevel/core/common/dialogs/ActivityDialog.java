/*
 * A DialogActivity whose content is the standard dialog layout: the subclass view from
 * getContentView goes into its container, and the stage LinearLayout is kept for subclasses. The
 * title resource is R.string.time and the right-hand text is R.string.cancel.
 */
package com.jallevel.core.common.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.yijianapp.R;

public abstract class ActivityDialog extends DialogActivity {

    protected LinearLayout stage;

    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.common_dialog_activity);
        stage = (LinearLayout) findViewById(R.id.stage);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.addView(getContentView());
    }

    protected abstract View getContentView();

    protected int getActivityTitle() {
        return R.string.time;
    }

    @Override
    protected int getRightText() {
        return R.string.cancel;
    }

}
