/*
 * Shows a task report in a web view and picks the page by task type: "0" loads the task report
 * page and "1" loads the test paper report page, each given the task id as a query parameter. With
 * any other type, nothing is loaded.
 */
package com.jallevel.yijianapp.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jallevel.core.common.fragments.WebFragment;

public class EvaluationFragemnt extends WebFragment {

    private static final String ARG_PARAM = "param";
    private String task_id = "";
    private String task_type ="";

    /**
     * param1 is the task id and param2 the task type; both go into the argument bundle, which
     * Android restores when it re-creates the fragment.
     */
    public static EvaluationFragemnt newInstance(String param1,String param2) {
        EvaluationFragemnt fragment = new EvaluationFragemnt();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        args.putString("task_type", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            task_id = getArguments().getString(ARG_PARAM);
            task_type = getArguments().getString("task_type");
        }
    }


    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        // If no arguments were given, task_type stays "" and no page is loaded.
        if(task_type.equals("0")){
            mWebView.loadUrl("http://pad.school.example/h5/page/task/taskReport.jsp?task_id=" + task_id);
        }else if(task_type.equals("1")){
            mWebView.loadUrl("http://pad.school.example/h5/page/task/testPaperReport.jsp?task_id=" + task_id);
        }

    }
}
