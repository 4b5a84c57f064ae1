/*
 * Shows the students in the explanation popup, one row each, with the row's "user_name" value put
 * through StringUtil.getString into the username text.
 */
package com.jallevel.yijianapp.report.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

public class ExplainStudentAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    /**
     * Passes the fixed row layout to the base adapter; the list may be null, as annotated.
     */
    public ExplainStudentAdapter(@Nullable List<Map> data) {
        super(R.layout.explain_dialog_student_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map item) {
        helper.setText(R.id.text_username, StringUtil.getString(item.get("user_name")));
    }
}
