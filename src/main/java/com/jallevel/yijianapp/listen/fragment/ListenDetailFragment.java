/*
 * Shows one dictation result without any network load. newInstance stores the question maps as
 * JSON and copies the image paths into the arguments. createContentView reads them back, builds a
 * header with a summary line and a horizontal image strip, and fills the list adapter. setView
 * binds each question row. When userId is not empty, tapping the state icon sends the flipped
 * state to the server. On success it changes the shared map in place and refreshes both the list
 * and the summary.
 */
package com.jallevel.yijianapp.listen.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallevel.core.common.fragments.MyListFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.listen.adapter.ListenDetailImgAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 听写详情：上方是听写的笔迹页，下面逐题列出正确答案、识别结果和对错。
 * 老师批改时（userId 不为空）点对错图标可改判。
 */
public class ListenDetailFragment extends MyListFragment {
    private String workId = "";
    private String userId = "";
    private TextView tvSummary;

    public static ListenDetailFragment newInstance(int param, List<Map> questionsAllList, String workid, String userId, List<String> urlList) {
        ListenDetailFragment fragment = new ListenDetailFragment();
        Bundle args = new Bundle();
        args.putInt("param", param);
        // Null lists become empty ones, so createContentView always finds valid JSON and a
        // non-null list; the maps travel as a JSON string and are parsed back there.
        args.putString("questionsAllList", JSONUtil.toJSONString(questionsAllList == null ? new ArrayList() : questionsAllList));
        args.putString("workid", workid);
        args.putString("userId", userId);
        // The list is copied into a new ArrayList because putStringArrayList accepts only
        // ArrayList.
        args.putStringArrayList("urlList", urlList == null ? new ArrayList<String>() : new ArrayList<>(urlList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.common_activity_list;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.listen_detail_fragment_item;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        // Both ids are trimmed here; an empty userId makes every state icon read-only in setView.
        workId = StringUtil.getTrim(getArguments().getString("workid"));
        userId = StringUtil.getTrim(getArguments().getString("userId"));
        View header = LayoutInflater.from(getContext()).inflate(R.layout.listen_detail_fragment_header, listview, false);
        tvSummary = (TextView) header.findViewById(R.id.listen_detail_header_tv_summary);
        RecyclerView rvImg = (RecyclerView) header.findViewById(R.id.listen_detail_header_rv_img);
        rvImg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        List<String> urlList = new ArrayList<>();
        for (String path : getArguments().getStringArrayList("urlList")) {
            // Each stored path goes through StringUtil.getHttp with "upload/" before it reaches
            // the image adapter.
            urlList.add(StringUtil.getHttp(path, "upload/"));
        }
        rvImg.setAdapter(new ListenDetailImgAdapter(urlList));
        // The header is added as not selectable, so taps on it are not treated as item clicks.
        listview.addHeaderView(header, null, false);
        // 数据随参数传入，直接显示
        adapter.setList(JSONUtil.parseJSONToList(getArguments().getString("questionsAllList")));
        adapter.notifyDataSetChanged();
        // Must run after the adapter has data, because it counts the fragment's data list.
        updateSummary();
    }

    @Override
    protected void onLoadingData() {
    }

    /**
     * 共N题，对M题，错K题
     */
    private void updateSummary() {
        int right = 0;
        // Every entry whose answer_state is not "1" counts as wrong: states "1", "2" and "" give 3
        // questions, 1 right, 2 wrong.
        List list = getDataList();
        for (Object o : list) {
            if (StringUtil.getTrim(((Map) o).get("answer_state")).equals("1")) {
                right++;
            }
        }
        tvSummary.setText("共" + list.size() + "题，对" + right + "题，错" + (list.size() - right) + "题");
    }

    @Override
    protected void setView(int position, View view) {
        // Final so the click callback can update this same map, which the list and updateSummary
        // both read.
        final Map item = (Map) adapter.getDataItem(position);
        ((TextView) view.findViewById(R.id.listen_detail_item_tv_no)).setText((position + 1) + ".");
        ((TextView) view.findViewById(R.id.listen_detail_item_tv_answer)).setText("答案：" + StringUtil.getTrim(item.get("answer")));
        ((TextView) view.findViewById(R.id.listen_detail_item_tv_user_fill)).setText("书写：" + StringUtil.getTrim(item.get("user_fill")));
        ImageView ivState = (ImageView) view.findViewById(R.id.listen_detail_item_iv_state);
        // Captured at bind time; notifyDataSetChanged after a successful change rebinds the row,
        // so the next tap sees the new state.
        final boolean right = StringUtil.getTrim(item.get("answer_state")).equals("1");
        ivState.setImageResource(right ? R.drawable.ic_homework_right : R.drawable.ic_homework_wrong);
        // In read-only mode, any listener left by an earlier binding of this row view is cleared.
        if (userId.equals("")) {
            ivState.setOnClickListener(null);
            ivState.setClickable(false);
            return;
        }
        // 老师改判：对 ↔ 错
        ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" means right and "2" means wrong, so each tap asks for the opposite of what
                // is shown.
                final String status = right ? "2" : "1";
                ListenApi.updateDictationWorkQuestionState(getContext(), workId, StringUtil.getTrim(item.get("question_id")), status, userId, new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // The local state changes only after the server reports success; if the
                        // request fails, the row and the summary stay as they were.
                        item.put("answer_state", status);
                        adapter.notifyDataSetChanged();
                        updateSummary();
                    }
                });
            }
        });
    }
}
