/*
 * Lists the children of one class and collects the ids of the checked students for
 * SelectClassActivity. parseParameters takes the class id, loads the children through CLassesApi
 * and fills the list. The rows, the select-all box and the total label all read or change
 * checkList, and onPublish returns that list through closeActivity. notifyDataSetChanged after a
 * bulk change redraws every row from checkList.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CLassesApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectStudentActivity extends ListActivity {

    /**
     * Holds the trimmed "app_user_id" of each checked row; its size is compared with
     * getDataList().size() to drive the select-all box.
     */
    private List<String> checkList;

    @BindView(R.id.select_student_hshcb_select_all)
    HSHCheckBox hshCheckBoxSelectAll;
    @BindView(R.id.select_student_tv_total)
    TextView tvTotal;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.task_select_student_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);

        checkList = new ArrayList<>();
        initView();

    }

    @Override
    protected void parseParameters(Object data) {
        String dataId = StringUtil.getTrim(data);
        CLassesApi.getClassChild(getContext(), dataId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                onPostCallback(data);
                // The label first shows the full roster size, so 30 children give 共30人;
                // onSelectAll later replaces it with the selected count.
                tvTotal.setText(String.format("共%d人", adapter.getCount()));
            }
        });
    }

    private void initView() {
    }

    @Override
    protected void setView(View view, final Map map) {
        super.setView(view, map);
        final CheckBox checkBox = view.findViewById(R.id.task_select_student_checkbox);
        TextView clsView = view.findViewById(R.id.select_student_class);
        // The grade label comes from the session's lookup of the row's grade_id.
        clsView.setText(Session.getGradeName(StringUtil.getTrim(map.get("grade_id"))));

        if (checkList != null
                && checkList.size() > 0
                && checkList.contains(StringUtil.getTrim(map.get("app_user_id")))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only touches count here; otherwise a setChecked during rebinding would add or
                // remove ids through the listener of a reused view.
                if (!compoundButton.isPressed()) {
                    return;
                }
                if (b) {
                    checkList.add(StringUtil.getTrim(map.get("app_user_id")));
                    // The check runs after adding: with 5 rows, checking the fifth row makes the
                    // size 5 and turns select-all on.
                    if (checkList.size() == getDataList().size()) {
                        hshCheckBoxSelectAll.setChecked(true);
                    }
                } else {
                    // The comparison runs before the removal: unchecking one of 5 fully checked
                    // rows sees 5 == 5, clears select-all, and then the list drops to 4.
                    if (checkList.size() == getDataList().size()) {
                        hshCheckBoxSelectAll.setChecked(false);
                    }
                    //删除该字段
                    checkList.remove(StringUtil.getTrim(map.get("app_user_id")));
                }
            }
        });

    }

    @OnClick(R.id.select_student_hshcb_select_all)
    public void onSelectAll() {
        // Follows the select-all box's checked state: when checked it rebuilds checkList from
        // every row, and when unchecked it empties the list.
        if (hshCheckBoxSelectAll.isChecked()) {
            List list = getDataList();
            checkList.clear();
            for (Map map : (List<Map>) list) {
                checkList.add(StringUtil.getTrim(map.get("app_user_id")));
            }
        } else {
            checkList.clear();
        }

        // Shows the selected count, or a blank label when nothing is selected; the adapter refresh
        // then redraws each row's box from checkList.
        if (checkList.size() > 0) {
            tvTotal.setText(String.format("共%d人", checkList.size()));
        } else {
            tvTotal.setText("");
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.select_student_tv_publish)
    public void onPublish() {
        if (checkList.size() > 0) {
            // The id list reaches the callback in SelectClassActivity.onNext, which passes it on
            // to that screen's caller.
            closeActivity(checkList);
        } else {
            MsgUtil.showToastFailure(getContext(), "所选人数不能为空");
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "选择学生";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.task_select_student_activity_item;
    }
}
