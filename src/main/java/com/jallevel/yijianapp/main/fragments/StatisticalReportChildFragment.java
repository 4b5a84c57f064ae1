/*
 * Shows one tab of the statistics report as a vertical list, filled in pages of 10 rows from
 * ReportApi for the tab index passed to newInstance. The first request asks for page 1 and
 * replaces the list. Each load-more request from the adapter bumps currentPage and appends the
 * next page. When the server reports no next page, load-more is ended. dataList is the same list
 * the adapter was built with, so the page-1 path edits it directly and then tells the adapter to
 * refresh.
 */
package com.jallevel.yijianapp.main.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ReportApi;
import com.jallevel.yijianapp.main.adapter.TeacherWorkAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class StatisticalReportChildFragment extends BaseFragment {

    @BindView(R.id.recycler_work_classnote)
    RecyclerView statisRecycle;

    /**
     * Created in createContentView, so loadData must not run before the view is built.
     */
    TeacherWorkAdapter teacherWorkAdapter;
    /**
     * Backing list handed to the adapter, so clearing or filling it changes what the adapter
     * shows.
     */
    List<Map> dataList = new ArrayList<>();
    /**
     * Tab index, 0 to 4, read from the arguments. It is passed both to the report request and to
     * the adapter.
     */
    private int type = 0;
    /**
     * Last page requested. It is set to 1 after the first page arrives, so the next load-more asks
     * for page 2.
     */
    int currentPage = 0;

    public static StatisticalReportChildFragment newInstance(int taskType) {
        StatisticalReportChildFragment fragment = new StatisticalReportChildFragment();
        Bundle args = new Bundle();
        // Stored in the arguments Bundle so onCreate can read it back under the same "type" key.
        args.putInt("type", taskType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments and keeps type 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        super.createContentView(inflater, viewGroup);
        currentPage = 0;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        statisRecycle.setLayoutManager(layoutManager);
        // Inflated against the list's parent but not attached, so the layout parameters resolve
        // while the adapter stays in charge of showing the view.
        View emptyView = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) statisRecycle.getParent(), false);
        teacherWorkAdapter = new TeacherWorkAdapter(dataList, TeacherWorkAdapter.STATISTICAL, type, getContext());
        teacherWorkAdapter.setEmptyView(emptyView);
        statisRecycle.setAdapter(teacherWorkAdapter);
        // Runs when the list scrolls near its end. It advances the page counter before fetching
        // that page.
        teacherWorkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage += 1;
                loadData(currentPage);
            }
        }, statisRecycle);
        // The first load always asks for page 1, which takes the replace branch in loadData.
        loadData(1);

    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.common_item_classname;
    }

    protected void loadData(final int page) {
        // Requests 10 rows per page, with the three string filters left empty, for this tab's
        // type.
        ReportApi.getDictationTeachAssisTotalKnowledge(getContext(), page, 10, "", "", "", type, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object result) {
                Map ret = (Map) result;
                // Page 1 replaces everything, which lets a reload from the top drop stale rows
                // instead of stacking duplicates.
                if (page == 1) {
                    dataList.clear();
                    dataList.addAll((Collection<? extends Map>) ret.get("result"));
                    teacherWorkAdapter.notifyDataSetChanged();
                    currentPage = 1;
                } else {
                    // Later pages are appended through the adapter, and the pending load-more
                    // spinner is then closed.
                    teacherWorkAdapter.addData((Collection<? extends Map>) ret.get("result"));
                    teacherWorkAdapter.loadMoreComplete();
                }
                // A false hasNext stops further load-more requests for this list.
                if (!(boolean) ret.get("hasNext")) {
                    teacherWorkAdapter.loadMoreEnd();
                }
                // Turns load-more back on after every successful response.
                teacherWorkAdapter.setEnableLoadMore(true);
            }
        });
    }
}
