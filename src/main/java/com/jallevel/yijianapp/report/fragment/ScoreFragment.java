/*
 * Lists scores for one task in a vertical RecyclerView. The task id, question count and task type
 * arrive through the fragment's arguments. When the view is created, initData picks a WorkApi
 * request by task type and sets the header text to match. On success it replaces the contents of
 * stringList, the list the ScoreAdapter was built with, and notifies the adapter. An empty-data
 * view is also handed to the adapter.
 */
package com.jallevel.yijianapp.report.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.WorkApi;
import com.jallevel.yijianapp.report.adapter.ScoreAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScoreFragment extends BaseFragment {
    private static final String QUESTION_NUM = "questionNum";
    private static final String ARG_PARAM = "param";

    @BindView(R.id.recycler_report_student)
    RecyclerView recyclerView;
    @BindView(R.id.task_type_text)
    TextView task_type_text;
    /**
     * Refilled in place by the callbacks rather than reassigned, so the adapter keeps seeing the
     * same list object.
     */
    List<Map> stringList = new ArrayList<>();
    ScoreAdapter scoreAdapter;
    private String task_id = "";
    private String questionNum = "";
    private String task_type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay empty strings, and a task_type of "" then takes the
        // non-"0" branch.
        if (getArguments() != null) {
            task_id = getArguments().getString(ARG_PARAM);
            questionNum = getArguments().getString(QUESTION_NUM);
            task_type = getArguments().getString("task_type");
        }
    }

    /**
     * param1 is the task id, param2 the question count and param3 the task type, each stored under
     * the key onCreate reads.
     */
    public static ScoreFragment newInstance(String param1, String param2, String param3) {
        ScoreFragment fragment = new ScoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        args.putString(QUESTION_NUM, param2);
        args.putString("task_type", param3);
        fragment.setArguments(args);
        return fragment;
    }

    public ScoreFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentViewId() {
        return R.layout.report_form_score_fragment;
    }

    @Override
    protected void onLoadingData() {
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        initData();
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Inflated against the RecyclerView's parent for its layout params but not attached, since
        // the adapter takes it as its empty view.
        View inflate = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) recyclerView.getParent(), false);
        scoreAdapter = new ScoreAdapter(getContext(), stringList, questionNum, task_type);
        // Task type "0" shows a wrong-blanks over total-blanks header and calls getWorkScore. Any
        // other value shows a score over total header and calls getPadPaperScore.
        if (task_type.equals("0")) {
            task_type_text.setText("错空数/总空数");
            WorkApi.getWorkScore(getContext(), task_id, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    List<Map> stringListItem = (List<Map>) obj;
                    // Clearing before addAll replaces the old rows instead of appending a second
                    // set.
                    stringList.clear();
                    stringList.addAll(stringListItem);
                    scoreAdapter.notifyDataSetChanged();
                }
            });
        } else {
            task_type_text.setText("得分/总分");
            WorkApi.getPadPaperScore(getContext(), task_id, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    List<Map> stringListItem = (List<Map>) obj;
                    stringList.clear();
                    stringList.addAll(stringListItem);
                    scoreAdapter.notifyDataSetChanged();
                }
            });
        }
        scoreAdapter.setEmptyView(inflate);
        recyclerView.setAdapter(scoreAdapter);
    }
}
