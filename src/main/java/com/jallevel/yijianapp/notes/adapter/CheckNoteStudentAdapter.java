/*
 * Binds each student map to a checkbox that shows the user_name value and doubles as the row's
 * click target. A row with a non-empty app_note_id gets the blue background and its image hidden.
 * Any other row gets the red background and its image shown. Only the row whose adapter position
 * equals ischeck is drawn checked. Clicks go to the host through the adapter's child-click
 * listener.
 */
package com.jallevel.yijianapp.notes.adapter;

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

public class CheckNoteStudentAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {


    /**
     * Adapter position of the checked row. It starts at 0, so the first row is checked; nothing
     * here changes it, so the host must set it and refresh.
     */
    public int ischeck = 0;


    public CheckNoteStudentAdapter(@Nullable List<Map> data) {
        super(R.layout.work_check_work_of_teacher_student, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map item) {
        helper.setText(R.id.check_wrok_student_name, StringUtil.getTrim(item.get("user_name")));
        // The name text and the checkbox are the same view.
        CheckBox checkBox = helper.getView(R.id.check_wrok_student_name);
        if (!StringUtil.getTrim(item.get("app_note_id")).equals("")) {
            helper.setBackgroundRes(R.id.check_wrok_student_name, R.drawable.selector_check_work_student_checked_blue);
            helper.setGone(R.id.check_wrok_student_img, false);

        } else {
            helper.setBackgroundRes(R.id.check_wrok_student_name, R.drawable.selector_check_work_student_checked_red);
            helper.setGone(R.id.check_wrok_student_img, true);
        }
        // Padding is set after the background because setting a background drawable can replace
        // the view's padding with the drawable's own.
        checkBox.setPadding(MathUtil.dip2px(mContext, 10f), MathUtil.dip2px(mContext, 10f), MathUtil.dip2px(mContext, 10f), MathUtil.dip2px(mContext, 10f));

        // Both branches set the state explicitly, so a recycled holder never keeps the checked
        // state of an earlier row.
        if (ischeck == helper.getAdapterPosition()) {
            helper.setChecked(R.id.check_wrok_student_name, true);
        } else {
            helper.setChecked(R.id.check_wrok_student_name, false);
        }
        helper.addOnClickListener(R.id.check_wrok_student_name);
    }


}
