/*
 * Gathers a new teacher's details from the form views and stops if validation fails. Otherwise it
 * sends them through TeacherApi, and on success it closes with the same map, so the caller gets
 * back exactly what was submitted.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.view.View;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TeacherApi;

import java.util.Hashtable;
import java.util.Map;

/**
 * 添加老师：表单（按控件名取值并校验）提交后把表单返回给老师管理页
 */
public class AddTeacherActivity extends DialogActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_add_teacher_activity);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdd();
            }
        });
    }

    private void onAdd() {
        // 返回 true 表示有字段未通过校验
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }
        // A Hashtable rejects null keys and values, so any null property put by setPropertyValue
        // throws NullPointerException.
        final Map entity = new Hashtable();
        ObjectUtil.setPropertyValue(getWindow().getDecorView(), entity);
        TeacherApi.addTeacher(getContext(), entity, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object result) {
                // entity is final so that this callback can hand it to closeActivity once the
                // request finishes.
                closeActivity(entity);
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "添加老师";
    }
}
