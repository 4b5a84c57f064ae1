/*
 * Binds each row map into one student cell, a checkable name view whose background is blue or red
 * depending on the completion value and whose checked state follows the shared ischeck position.
 * The host sets ischeck and refreshes the list, and each convert call then checks only the row at
 * that adapter position. Taps on the name view go back to the host through the adapter's
 * child-click listener, and an extra image shows only when the row has a work id.
 */
package com.jallevel.yijianapp.work.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.MathUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

public class CheckWorkStudentAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    /**
     * Position of the single checked row. It starts at 0, so the first row shows as checked on the
     * first draw. The adapter never changes it itself, so the host must refresh the list after
     * changing it.
     */
    public int ischeck = 0;

    public CheckWorkStudentAdapter(@Nullable List<Map> data) {
        super(R.layout.work_check_work_of_teacher_student, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map item) {
        helper.setText(R.id.check_wrok_student_name, StringUtil.getTrim(item.get("user_name")));
        CheckBox checkWrokStudentName = helper.getView(R.id.check_wrok_student_name);
        // Only the exact trimmed value "4" picks the blue background. Any other value gives red.
        if (StringUtil.getTrim(item.get("is_complete")).equals("4")) {
            helper.setBackgroundRes(R.id.check_wrok_student_name, R.drawable.selector_check_work_student_checked_blue);
        } else {
            helper.setBackgroundRes(R.id.check_wrok_student_name, R.drawable.selector_check_work_student_checked_red);
        }
        // The 10dp padding on each side is set again after the background because a background
        // drawable can carry its own padding and replace the view's.
        checkWrokStudentName.setPadding(MathUtil.dip2px(mContext,10), MathUtil.dip2px(mContext,10), MathUtil.dip2px(mContext,10), MathUtil.dip2px(mContext,10));
        // The checked state is set on every bind, true or false, because a reused holder would
        // otherwise keep the previous row's state.
        if (ischeck == helper.getAdapterPosition()){
            helper.setChecked(R.id.check_wrok_student_name, true);
        }
        else {
            helper.setChecked(R.id.check_wrok_student_name, false);
        }
        helper.addOnClickListener(R.id.check_wrok_student_name);
        // The image is hidden when the trimmed app_work_id is empty and shown otherwise.
        if (StringUtil.getTrim(item.get("app_work_id")).equals("")){
            helper.setGone(R.id.check_wrok_student_img,true);
        }
        else {
            helper.setGone(R.id.check_wrok_student_img,false);
        }
    }
}
