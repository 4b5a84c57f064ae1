/*
 * Builds a dictation report screen from one detail request. initView attaches three vertical
 * RecyclerViews to adapters over lists the activity owns: one for students, one for the top error
 * table and one for the bottom error table. parseParameters takes the task id and requests the
 * detail. Its callback uses subject_type to choose which two error categories fill the tables,
 * refills the shared lists in place, passes the student count and subject type to the adapters,
 * notifies them and fills the header texts. The callback uses those adapters and the bound views,
 * so it relies on createContentView having already run.
 */
package com.jallevel.yijianapp.report.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.report.adapter.ReportErrorListenAdapter;
import com.jallevel.yijianapp.report.adapter.ReportFormListenUserAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：听写报告
 */
public class ReportFormListenActivity extends DialogActivity {

    @BindView(R.id.report_text_numberofquestions)
    TextView reportTextNumberofquestions;
    @BindView(R.id.report_text_numberofstudent)
    TextView reportTextNumberofstudent;
    @BindView(R.id.text_title_item_bottom)
    TextView textTitleItemBottom;
    @BindView(R.id.text_title_item_top)
    TextView textTitleItemTop;
    @BindView(R.id.line_title_bottom)
    LinearLayout lineTitleBottom;
    @BindView(R.id.line_title_top)
    LinearLayout lineTitletop;
    @BindView(R.id.report_form_listen_student_recycler)
    RecyclerView reportFormListenStudentRecycler;
    @BindView(R.id.report_form_listen_term_recycler)
    RecyclerView reportFormListenTermRecycler;
    @BindView(R.id.report_form_listen_work_recycler)
    RecyclerView reportFormListenWorkRecycler;

    /**
     * Both error tables use the same adapter class; only the list each is given and the userNum
     * set later tell them apart.
     */
    ReportErrorListenAdapter reportFoemListenBottomAdapter;
    ReportErrorListenAdapter reportFoemListenTopAdapter;
    ReportFormListenUserAdapter reportFormListenUserAdapter;

    /**
     * Raw per-category error lists from the response; each callback clears and fills only the pair
     * chosen by subject_type.
     */
    List<Map> errorJxDictationQuestion = new ArrayList<>();
    List<Map> errorDcDictationQuestion = new ArrayList<>();
    List<Map> errorSzDictationQuestion = new ArrayList<>();
    List<Map> errorCyDictationQuestion = new ArrayList<>();
    List<Map> studentMapList = new ArrayList<>();
    /**
     * The rows the top and bottom tables actually show. These objects were passed to the adapters
     * in initView, so they are cleared and refilled, never reassigned.
     */
    List<Map> dataTopMapList = new ArrayList<>();
    List<Map> dataBottonMapList = new ArrayList<>();

    String task_id = "";
    /**
     * Defaults to "0" and is overwritten from the response before any branch reads it.
     */
    String subjectTypeId = "0";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.report_form_listen_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected String getActivityStringTitle() {
        // Fixed title shown until the detail callback replaces the title view's text with the
        // response's title.
        return "第一章第一课";
    }

    @Override
    protected void parseParameters(Object data) {
        // The cast assumes the launch parameter is the task id string.
        task_id = (String) data;
        ListenApi.getDictationDetail(getContext(), task_id, new OnActionListener() {
            @Override
            public void onSuccess(String data_template_id, Object datas) {
                Map data = (Map) datas;
                subjectTypeId = StringUtil.getString(data.get("subject_type"));
                // The display lists are emptied first so that a repeated callback does not stack
                // rows on top of an earlier response.
                dataTopMapList.clear();
                dataBottonMapList.clear();
                // Subject type "0" sends sz errors to the top table and cy errors to the bottom
                // one. Any other value sends dc to the top and jx to the bottom. An empty category
                // hides its whole title row instead of showing an empty table.
                if (subjectTypeId.equals("0")) {
                    errorSzDictationQuestion.clear();
                    errorCyDictationQuestion.clear();
                    errorSzDictationQuestion.addAll((List<Map>) data.get("error_sz_dictation_question"));
                    errorCyDictationQuestion.addAll((List<Map>) data.get("error_cy_dictation_question"));
                    if (errorSzDictationQuestion.size() > 0) {
                        textTitleItemTop.setText("生字错误率");
                        dataTopMapList.addAll(errorSzDictationQuestion);
                    } else {
                        lineTitletop.setVisibility(View.GONE);
                    }

                    if (errorCyDictationQuestion.size() > 0) {
                        textTitleItemBottom.setText("词语错误率");
                        dataBottonMapList.addAll(errorCyDictationQuestion);
                    } else {
                        lineTitleBottom.setVisibility(View.GONE);
                    }
                } else {
                    errorJxDictationQuestion.clear();
                    errorDcDictationQuestion.clear();
                    errorJxDictationQuestion.addAll((List<Map>) data.get("error_jx_dictation_question"));
                    errorDcDictationQuestion.addAll((List<Map>) data.get("error_dc_dictation_question"));
                    if (errorDcDictationQuestion.size() > 0) {
                        textTitleItemTop.setText("单词错误率");
                        dataTopMapList.addAll(errorDcDictationQuestion);
                    } else {
                        lineTitletop.setVisibility(View.GONE);
                    }
                    if (errorJxDictationQuestion.size() > 0) {
                        textTitleItemBottom.setText("句型错误率");
                        dataBottonMapList.addAll(errorJxDictationQuestion);
                    } else {
                        lineTitleBottom.setVisibility(View.GONE);
                    }


                }
                studentMapList.clear();
                studentMapList.addAll((List<Map>) data.get("user_list"));
                // Both error adapters get the student count; for example, a user_list of 40
                // entries sets userNum to 40 on each.
                reportFoemListenTopAdapter.userNum = studentMapList.size();
                reportFoemListenBottomAdapter.userNum = studentMapList.size();
                // The student adapter gets the same subject type that chose the error categories
                // above.
                reportFormListenUserAdapter.subjectId = subjectTypeId;

                // Notifying only after every list and field is set lets each adapter redraw from
                // the complete state.
                reportFoemListenTopAdapter.notifyDataSetChanged();
                reportFoemListenBottomAdapter.notifyDataSetChanged();
                reportFormListenUserAdapter.notifyDataSetChanged();
                tvTitle.setText(StringUtil.getString(data.get("title")));
                reportTextNumberofquestions.setText(StringUtil.getString(data.get("question_count")));
                // Shows right_count over total_count; for example, 12 and 40 give "12/40".
                reportTextNumberofstudent.setText(StringUtil.getString(data.get("right_count")) + "/" + StringUtil.getString(data.get("total_count")));

            }
        });
    }

    private void initView() {
        LinearLayoutManager studentLayoutManager = new LinearLayoutManager(getContext());
        studentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportFormListenStudentRecycler.setLayoutManager(studentLayoutManager);
        // The empty-state view is inflated against the recycler's parent but not attached. Only
        // the student list gets one, so an empty error table just shows no rows.
        View emptyStudent = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) reportFormListenStudentRecycler.getParent(), false);
        reportFormListenUserAdapter = new ReportFormListenUserAdapter(getContext(), studentMapList);
        reportFormListenUserAdapter.setEmptyView(emptyStudent);
        reportFormListenStudentRecycler.setAdapter(reportFormListenUserAdapter);

        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getContext());
        topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportFormListenTermRecycler.setLayoutManager(topLayoutManager);
        reportFoemListenTopAdapter = new ReportErrorListenAdapter(getContext(), dataTopMapList);
        reportFormListenTermRecycler.setAdapter(reportFoemListenTopAdapter);

        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(getContext());
        bottomLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportFormListenWorkRecycler.setLayoutManager(bottomLayoutManager);
        reportFoemListenBottomAdapter = new ReportErrorListenAdapter(getContext(), dataBottonMapList);
        reportFormListenWorkRecycler.setAdapter(reportFoemListenBottomAdapter);
    }
}
