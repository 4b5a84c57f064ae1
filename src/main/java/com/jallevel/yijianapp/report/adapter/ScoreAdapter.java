/*
 * Binds one row per student in a score report: the name, a grade column and a time column whose
 * content depends on the submission status. For task_type "0" the grade is the error count over
 * the constructor's question value; for any other type it is the score over that value. Submitted
 * rows show total time over average time, and tapping an openable row adds task_type to its map
 * and opens the student's report with it.
 */
package com.jallevel.yijianapp.report.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.report.activities.StudentReportFormActivity;

import java.util.List;
import java.util.Map;

public class ScoreAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {
    Context context;
    /**
     * Denominator of the grade column, the same string for every row.
     */
    String question;
    /**
     * Compared with "0" on every bind, so the constructor must be given a non-null string.
     */
    String task_type;

    public ScoreAdapter(Context mcontext, @Nullable List<Map> data, String question, String task_type) {
        super(R.layout.report_form_score_fragment_item, data);
        this.context = mcontext;
        this.question = question;
        this.task_type = task_type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map item) {
        helper.setText(R.id.report_text_username, StringUtil.getTrim(item.get("user_name")));
        if (task_type.equals("0")) {
            helper.setText(R.id.report_text_grade, StringUtil.getTrim(item.get("error_count")) + "/" + question);
        }else {
            helper.setText(R.id.report_text_grade, StringUtil.getTrim(item.get("score")) + "/" + question);
        }
        LinearLayout line = helper.getView(R.id.report_line_item);
        // The status is trimmed first; any value other than "0", "2" or "3" takes the default
        // branch, which needs numeric time fields.
        switch (StringUtil.getTrim(item.get("is_complete"))) {
            case "0":
                // Removing the listener keeps a recycled row from opening another student's
                // report.
                line.setOnClickListener(null);
                helper.setVisible(R.id.img_item_next, false);
                helper.setText(R.id.report_text_time, "未提交");
                helper.setTextColor(R.id.report_text_time, context.getResources().getColor(R.color.mall_red));
                break;
            case "2":
                line.setOnClickListener(null);
                helper.setVisible(R.id.img_item_next, false);
                helper.setText(R.id.report_text_time, "未补交");
                helper.setTextColor(R.id.report_text_time, context.getResources().getColor(R.color.mall_red));
                break;
            case "3":
                setOnClick(line, item);
                helper.setVisible(R.id.img_item_next, true);
                helper.setText(R.id.report_text_time, "已补交");
                helper.setTextColor(R.id.report_text_time, context.getResources().getColor(R.color.common_blue));
                break;
            default:
                // Resets any red or blue that a status row left on a recycled view.
                helper.setTextColor(R.id.report_text_time,context.getResources().getColor(R.color.common_black));
                helper.setVisible(R.id.img_item_next, true);
                setOnClick(line, item);
                // total_time and avg_time are seconds, shown as minutes:seconds with two-digit
                // seconds. For example, 125 gives "2:05". A value that is not an integer makes
                // parseInt throw.
                helper.setText(R.id.report_text_time,
                        Integer.parseInt(StringUtil.getTrim(item.get("total_time")))/60+":"+ String.format("%02d", Integer.parseInt(StringUtil.getTrim(item.get("total_time")))%60)+"/"+
                                Integer.parseInt(StringUtil.getTrim(item.get("avg_time")))/60+":"+ String.format("%02d", Integer.parseInt(StringUtil.getTrim(item.get("avg_time")))%60));
                break;
        }
    }

    /**
     * The tap writes task_type into the row's own map, so the adapter's data keeps that key; the
     * same map is then handed to NavigatorUtil.openActivity.
     */
    private void setOnClick(LinearLayout line, Map data) {
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.put("task_type",task_type);
                NavigatorUtil.openActivity(context, StudentReportFormActivity.class, data);
            }
        });
    }
}
