/*
 * Shows one HTML text in a single TextView. createContentView inflates the layout and binds
 * mineText, parseParameters renders the string form of its argument as rich text into that view,
 * and onDestroy releases RichText's shared resources. parseParameters needs mineText bound, so it
 * must run after createContentView.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.yijianapp.R;
import com.zzhoujay.richtext.RichText;

public class CommonProblemDetails extends BaseActivity {
    @BindView(R.id.mine_text)
    TextView mineText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_common_problem_details_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object parms) {
        // A null argument throws here. Any object is accepted, since only its toString() is
        // rendered.
        RichText.fromHtml(parms.toString()).bind(this).into(mineText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.recycle();
    }

    @Override
    protected String getActivityStringTitle() {
        return "问题详情";
    }
}
