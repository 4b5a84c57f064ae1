/*
 * Shows a paged list of dictation statistics for a teacher, one row per task. The page base class
 * asks loadPage for data; loadPage requests the adapter's current page number from ListenApi and
 * passes the result object to onPostCallback. setView then binds each row map: the completed/total
 * count, a subject label and background chosen by subject_type, and a detail button that opens
 * ReportFormListenActivity for that task.
 */
package com.jallevel.yijianapp.listen.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.report.activities.ReportFormListenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherListenStatisticsActivity extends PageActivity {

    List<Map> dataList = new ArrayList<>();
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.common_activity_page_list);
        super.createContentView(savedInstanceState);
        // Binding runs after the layout is set, since the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.work_mian_fragment_item;
    }

    @Override
    protected void loadPage(Page page) {
        // The page number comes from the adapter, not from the page argument; only the success
        // callback is handled here.
        ListenApi.getDictationPage(getContext(), adapter.getPage().getPageNo(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                onPostCallback(obj);
            }
        });
    }

    @Override
    protected void setView(View itemView, final Map item) {
        // Views are looked up on every bind because rows are recycled and may hold another item's
        // data.
        TextView text_class_situation = (TextView) itemView.findViewById(R.id.text_class_situation);
        TextView text_calss_subject = (TextView) itemView.findViewById(R.id.text_calss_subject);
        Button btn_classes_detail = (Button) itemView.findViewById(R.id.btn_classes_detail);
        ((HSHTextView) itemView.findViewById(R.id.text_class_student_num)).setText("作业人数：" + StringUtil.getString(item.get("complete_num")) + "/" + StringUtil.getTrim(item.get("total_num")));
        // The class-situation text is hidden on every row of this list.
        text_class_situation.setVisibility(View.GONE);
        // subject_type "0" is Chinese dictation and "2" is English. Any other value, including a
        // missing one, gets the generic label. That branch restores the layout's own background,
        // which is kept on the view when it is first bound.
        if (text_calss_subject.getTag(R.id.text_calss_subject) == null) {
            // Wrapped in an array and keyed by the view's id; for example a row first bound with
            // subject_type "0" and later recycled for "1" still finds the layout's background
            // here.
            text_calss_subject.setTag(R.id.text_calss_subject, new Drawable[]{text_calss_subject.getBackground()});
        }
        if (StringUtil.getTrim(item.get("subject_type")).equals("0")){
            text_calss_subject.setText("语文听写");
            text_calss_subject.setBackground(getResources().getDrawable(R.drawable.ic_class_rectangle));
        }else if (StringUtil.getTrim(item.get("subject_type")).equals("2")){
            text_calss_subject.setText("英语听写");
            text_calss_subject.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_orange));
        }else{
            text_calss_subject.setText("听写统计");
            text_calss_subject.setBackground(((Drawable[]) text_calss_subject.getTag(R.id.text_calss_subject))[0]);
        }
        // Replaced on each bind so a recycled row opens the report of the item it now shows, which
        // the final item parameter captures.
        btn_classes_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only app_task_id is passed as the request data of the report screen.
                openActivity(ReportFormListenActivity.class, item.get("app_task_id"));
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "听写统计";
    }


}
