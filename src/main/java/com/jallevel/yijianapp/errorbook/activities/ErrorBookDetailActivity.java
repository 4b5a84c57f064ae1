/*
 * Shows a swipeable set of wrong-question details, with one ErrorBookDetailFragment per id in the
 * passed list, opened at the id the caller selected. createContentView inflates the layout and
 * binds the pager. parseParameters then reads the parameter map, builds the fragments and hands
 * them to FragAdapter. Back navigation and the system back key both close the activity through
 * onBack, while onBackDelete closes it with a "delete" argument.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.errorbook.adapter.FragAdapter;
import com.jallevel.yijianapp.errorbook.fragment.ErrorBookDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 错题详情
 */
public class ErrorBookDetailActivity extends DialogActivity {
    @BindView(R.id.error_book_detail_viewpage)
    ViewPager errorBookDetailViewpage;

    /**
     * Filled by parseParameters in list order, so page i shows the id at position i of
     * unCorrectedList.
     */
    List<Fragment> fragments = new ArrayList<>();
    String app_error_question_id;
    String user_id;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_errorbook_detail_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "错题详情";
    }

    @Override
    protected void parseParameters(Object parameters) {
        // Expects a Map with an unCorrectedList of ids. If that key is missing, the loop below
        // throws on the null list.
        Map dataMap = (Map) parameters;
        List<String> unCorrectedList = (List<String>) dataMap.get("unCorrectedList");
        app_error_question_id = StringUtil.getString(dataMap.get("app_error_question_subject_id"));
        user_id = StringUtil.getString(dataMap.get("user_id"));
        // Stays 0 when the selected id is not in the list, and with repeated ids the last match
        // wins. Example: the list [a, b, c] with id b gives three pages opened on the second one
        // (index 1).
        int index = 0;
        for (int i = 0; i < unCorrectedList.size() ; i++) {
            if (unCorrectedList.get(i).equals(app_error_question_id)){
                index = i;
            }
            fragments.add(ErrorBookDetailFragment.newInstance(unCorrectedList.get(i),user_id));
        }
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        // Needs the pager to be bound already by createContentView, or this dereference fails.
        errorBookDetailViewpage.setAdapter(adapter);
        errorBookDetailViewpage.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes through closeActivity with the argument "delete", whereas onBack calls it with no
     * argument.
     */
    public void onBackDelete() {
        closeActivity("delete");
    }

    /*** 返回按钮*/
    @Override
    protected void onBack(View v) {
        closeActivity();
    }

    /**
     * Routes the system back key through onBack so both exits close the same way.
     */
    @Override
    public void onBackPressed() {
        onBack(null);
    }
}
