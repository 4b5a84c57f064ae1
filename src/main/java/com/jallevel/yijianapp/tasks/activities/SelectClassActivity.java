/*
 * Shows the class list and lets the user check one class, then opens SelectStudentActivity for it
 * and returns the students picked there to its own caller. createContentView loads the classes
 * through CLassesApi and hands the result to onPostCallback. setView draws each row's checkbox
 * from checkList, which holds at most one class id because checking a row replaces the whole list.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CLassesApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectClassActivity extends ListActivity {

    /**
     * Ids of the checked class, stored and compared as the trimmed string of each row's
     * "app_class_id".
     */
    private List<String> checkList;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.task_select_class_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);

        checkList = new ArrayList<>();
        initView();


        CLassesApi.getClassList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                onPostCallback(data);
            }
        });
    }

    @Override
    protected void setView(View view, final Map map) {
        super.setView(view, map);

        final CheckBox checkBox = view.findViewById(R.id.task_select_class_checkbox);
        // Row views can be reused, so every bind sets the box state explicitly from checkList
        // instead of relying on the view's previous state.
        if (checkList != null
                && checkList.size() > 0
                && checkList.contains(StringUtil.getTrim(map.get("app_class_id")))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Skips changes not made by a touch, such as the setChecked above firing a
                // listener left on a reused view with another row's map.
                if (!compoundButton.isPressed()) {
                    return;
                }
                if (b) {
                    checkList.clear();
                    checkList.add(StringUtil.getTrim(map.get("app_class_id")));
                    // Refreshing the adapter runs setView again, so the previously checked row is
                    // redrawn unchecked.
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void initView() {

    }

    @OnClick(R.id.select_class_tv_next)
    public void onNext() {
        if (checkList.size() <= 0) {
            MsgUtil.showMsg(getContext(), "请选择班级");
            return;
        }
        // checkList.get(0) is the class id that SelectStudentActivity loads; the student list it
        // returns is passed straight back through closeActivity.
        NavigatorUtil.openActivity(getContext(), SelectStudentActivity.class, checkList.get(0), new Callback() {
            @Override
            public void onCallback(Object data) {
                List temList = (List) data;
                closeActivity(temList);
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "选择班级";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.task_select_class_activity_item;
    }
}
