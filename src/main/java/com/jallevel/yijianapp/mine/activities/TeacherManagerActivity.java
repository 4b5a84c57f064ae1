/*
 * Shows the teacher list fetched through TeacherApi, lets a swipe menu remove a teacher and a
 * button add one, and can hand a tapped teacher back to the screen that opened it. Each change,
 * whether a removal or a report back from the add screen, leads to a full reload through
 * getTeachers, which replaces the adapter's whole list.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TeacherApi;
import com.jallevel.yijianapp.mall.view.EasySwipeMenuLayout;

import java.util.List;
import java.util.Map;

public class TeacherManagerActivity extends ListActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is set before the inherited setup runs so that setup works on this screen's
        // views; the first load starts right after binding.
        setContentView(R.layout.mine_teacher_manager_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        getTeachers();
    }

    private void getTeachers() {
        TeacherApi.getTeachers(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // The response replaces the list outright, so a reload after removing or adding
                // shows the server's current list rather than a locally patched one.
                adapter.setList((List) data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's map is passed back only when the opener supplied a callback; the screen
        // closes either way.
        if (callback != null) {
            callback.onCallback(getDataList().get(position));
        }
        finish();
    }

    @Override
    protected void setView(View view, Map item) {
        // Each row's root view must be an EasySwipeMenuLayout, as the item layout has to provide,
        // or this cast throws.
        EasySwipeMenuLayout swipeMenuLayout = (EasySwipeMenuLayout) view;
        swipeMenuLayout.setOnMenuClickListener(new EasySwipeMenuLayout.OnMenuClickListener() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                // The row's app_user_id is the key sent for removal; on success the whole list is
                // fetched again.
                String id = StringUtil.getTrim(item.get("app_user_id"));
                TeacherApi.removeTeacher(getContext(), id, new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        getTeachers();
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_edit)
    public void addTeacher() {
        // The list reloads only when the add screen reports back through this callback.
        openActivity(AddTeacherActivity.class, new com.jallevel.core.common.callback.Callback() {
            @Override
            public void onCallback(Object obj) {
                getTeachers();
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "老师管理";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mine_teacher_manager_activity_item;
    }
}
