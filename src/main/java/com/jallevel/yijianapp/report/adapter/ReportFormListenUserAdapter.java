/*
 * Binds one row per student for a listening task, hiding the grade column and showing in the time
 * column either a submission status or the student's error count over question count. Rows that
 * can be opened get a listener that adds subjectId to the row's map and opens the student's
 * listening detail screen with that map. The time view's own colours are captured on the first
 * bind so that a row recycled from a red or blue status can be reset to them.
 */
package com.jallevel.yijianapp.report.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.report.activities.StudentFormListenActivity;

import java.util.List;
import java.util.Map;

public class ReportFormListenUserAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    Context context;
    /**
     * Read when a row is tapped, not when it is bound, so a later assignment also applies to
     * listeners already attached.
     */
    public String subjectId="";
    /**
     * Default text colours of the time view, taken from the first bound row before any status
     * colour is set on it.
     */
    private ColorStateList timeColor;

    public ReportFormListenUserAdapter(Context mcontext, @Nullable List<Map> data) {
        super(R.layout.report_form_score_fragment_item, data);
        this.context = mcontext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map item) {
        TextView username = helper.getView(R.id.report_text_username);
        username.setText(StringUtil.getString(item.get("user_name")));
        helper.setVisible(R.id.report_text_grade, false);
        LinearLayout line=helper.getView(R.id.report_line_item);
        TextView time = helper.getView(R.id.report_text_time);
        if (timeColor == null) {
            timeColor = time.getTextColors();
        }
        // "0" means not submitted and "2" means not yet resubmitted; neither can be clicked. "3"
        // means resubmitted and can be clicked. Any other value shows error_count/question_count,
        // and the row can be clicked.
        switch (StringUtil.getTrim(item.get("is_complete"))) {
            case "0":
                helper.setVisible(R.id.img_item_next, false);
                // Both the listener and clickability are cleared because a recycled row may still
                // carry a listener set for another student.
                line.setOnClickListener(null);
                line.setClickable(false);
                helper.setText(R.id.report_text_time, "未提交");
                helper.setTextColor(R.id.report_text_time, context.getResources().getColor(R.color.mall_red));
                break;
            case "2":
                helper.setVisible(R.id.img_item_next, false);
                line.setOnClickListener(null);
                line.setClickable(false);

                helper.setText(R.id.report_text_time, "未补交");
                helper.setTextColor(R.id.report_text_time, context.getResources().getColor(R.color.mall_red));
                break;
            case "3":
                helper.setVisible(R.id.img_item_next, true);
                setOnClick(line, item);
                helper.setText(R.id.report_text_time, "已补交");
                helper.setTextColor(R.id.report_text_time, context.getResources().getColor(R.color.common_blue));
                break;
            default:
                helper.setVisible(R.id.img_item_next, true);
                setOnClick(line, item);

                helper.setText(R.id.report_text_time,StringUtil.getTrim(item.get("error_count"))+"/"+StringUtil.getTrim(item.get("question_count")));
                // Restores the captured colours; without this a recycled row would keep the red or
                // blue of a status row.
                time.setTextColor(timeColor);
                break;

        }
    }
    private void setOnClick(LinearLayout line,Map data){
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes into the row's own map, so the adapter's data keeps the "subject" key
                // after the tap.
                data.put("subject",subjectId);
                NavigatorUtil.openActivity(context, StudentFormListenActivity.class, data);
            }
        });
    }
}
