/*
 * Shows each row map's "comment" text on a checkable view and checks only the row whose adapter
 * position equals ischeck. Taps on that view go to the host through the adapter's child-click
 * listener, so the host picks the row and refreshes the list.
 */
package com.jallevel.yijianapp.work.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

public class TecaherMarkPapersAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    private Context context;
    /**
     * Starts at -1 so that no row is checked at first. The host sets it to the chosen position and
     * refreshes the list.
     */
    public int ischeck = -1;

    public TecaherMarkPapersAdapter(Context context, @Nullable List<Map> data) {
        super(R.layout.work_check_work_markpapers_of_teacher, data);
        this.context=context;
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map item) {
        helper.setText(R.id.check_of_teacher_comment, StringUtil.getTrim(item.get("comment")));
        // Both branches set the checked state, so a reused holder never keeps a stale check.
        if (ischeck == helper.getAdapterPosition()){
            helper.setChecked(R.id.check_of_teacher_comment, true);
        }
        else {
            helper.setChecked(R.id.check_of_teacher_comment, false);
        }
        helper.addOnClickListener(R.id.check_of_teacher_comment);
    }
}
