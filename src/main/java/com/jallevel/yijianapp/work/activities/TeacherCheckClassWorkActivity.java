/*
 * Screen that inflates `classes_classlist_activity`, binds its views with ButterKnife and places a
 * CorrectFragment in `fragment_container`, with the title "AI改作业".
 */
package com.jallevel.yijianapp.work.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.fragments.CorrectFragment;

public class TeacherCheckClassWorkActivity extends BaseActivity {
    @BindView(R.id.img_back)
    public ImageView btnLeft;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.classes_classlist_activity);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        // On first creation only, a new CorrectFragment is added to the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CorrectFragment()).commit();
        }
    }

    @Override
    protected String getActivityStringTitle() {
        // The title text is supplied to BaseActivity through this override.
        return "AI改作业";
    }

}
