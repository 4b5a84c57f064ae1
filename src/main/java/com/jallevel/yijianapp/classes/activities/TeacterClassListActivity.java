/*
 * Shows a screen that hosts the class list fragment, with the back arrow hidden and a fixed title
 * string in the bar.
 */
package com.jallevel.yijianapp.classes.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.fragments.ClassFragment;

public class TeacterClassListActivity extends BaseActivity {

	@BindView(R.id.img_back)
	public ImageView btnLeft;

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.classes_classlist_activity);
		ButterKnife.bind(this);
		btnLeft.setVisibility(View.GONE);
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the earlier one, and adding again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new ClassFragment()).commit();
		}
	}

	@Override
	protected String getActivityStringTitle() {
		return "班级列表";
	}

}
