/*
 * Lists one user's work items in a paged RecyclerView. createContentView sets up the adapter with
 * an empty-data view and a load-more listener. parseParameters then reads the user id and loads
 * page 1. Each load-more request increments currentPage and fetches the next page of 10. Page 1
 * clears and refills dataList, which was passed to the adapter, and later pages go through
 * addData.
 */
package com.jallevel.yijianapp.work.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.WorkApi;
import com.jallevel.yijianapp.main.adapter.WorkFragmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 老师查看学生作业
 */
public class StudentWorkActivity extends DialogActivity {
    @Override
    protected String getActivityStringTitle() {
        return "张小明的作业详情";
    }


    @BindView(R.id.work_checkwork_of_teacher_recycler)
    RecyclerView workCheckworkOfTeacherRecycler;

    WorkFragmentAdapter workFragmentAdapter;
    /**
     * Page counter starting at 1; page 1 replaces the list and each higher page appends to it.
     */
    int currentPage = 1;

    List<Map> dataList = new ArrayList<>();


    String userId;

    @Override
    protected void parseParameters(Object parameters) {
        Map map = (Map) parameters;
        tvTitle.setText(map.get("user_name").toString() + "的作业详情");
        // Must be set before the first loadData, because each request sends it as the user id.
        userId = (String) map.get("user_id");

        loadData(currentPage);

    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_check_work_of_teacher);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        workCheckworkOfTeacherRecycler.setLayoutManager(layoutManager);
        View emptyview = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) workCheckworkOfTeacherRecycler.getParent(), false);

        workFragmentAdapter = new WorkFragmentAdapter(dataList, 1);
        workFragmentAdapter.setEmptyView(emptyview);
        workCheckworkOfTeacherRecycler.setAdapter(workFragmentAdapter);
        workFragmentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                loadData(currentPage);
            }
        }, workCheckworkOfTeacherRecycler);
        // Keeps load-more from firing when the first page does not fill the screen.
        workFragmentAdapter.disableLoadMoreIfNotFullPage();

    }

    protected void loadData(final int page) {
        WorkApi.getWorkPage(getContext(), userId, page, 10, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                Map map = (Map) data;
                // Page 1 replaces the data, so a reload doesn't duplicate items; later pages
                // append and then end the loading state.
                if (page == 1) {
                    dataList.clear();
                    dataList.addAll((List<Map>) map.get("result"));
                    workFragmentAdapter.notifyDataSetChanged();
                } else {
                    workFragmentAdapter.addData((List<Map>) map.get("result"));
                    workFragmentAdapter.loadMoreComplete();
                }
                // hasNext must be a Boolean in the result; false marks the last page, so no
                // further pages are requested.
                if (!((Boolean) map.get("hasNext"))) {
                    workFragmentAdapter.loadMoreEnd();
                }
                workFragmentAdapter.setEnableLoadMore(true);
            }
        });
    }

}
