/*
 * FAQ list. On creation it fetches problem groups and flattens them into one list where each
 * group's type string is followed by that group's entries, then hands the list to the inherited
 * adapter. getView tells the two kinds apart by membership in groupList. Headers use the group
 * layout, and entries show a title and open CommonProblemDetails with the entry's content string.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TutorialsApi;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 常见问题
 */
public class CommonProblemActivity extends ListActivity {


    /**
     * Holds every type string added by onPostCallback and is never cleared. Header detection
     * depends on a String item being found here, and Map entries never match.
     */
    private List<String> groupList = new ArrayList<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        if (groupList.contains(adapter.getDataItem(position))) {

            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mine_commonproblem_activity_group_item, null);
            TextView textView = view.findViewById(R.id.text_item_title);
            textView.setText(adapter.getDataItem(position) + "");

        }else {
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mine_commonproblem_activity_item, null);
            TextView itemtext = view.findViewById(R.id.text_item_title);
            // Any item that is not a header is cast to a Map, so entries in a group's list must be
            // maps carrying title and content keys.
            Map<String, Object> item = (Map<String, Object>) adapter.getDataItem(position);
            // Declared final so the click listener can capture it. It becomes the launch parameter
            // of CommonProblemDetails.
            final String texthtml = StringUtil.getString(item.get("content"));
            itemtext.setText(StringUtil.getTrim(item.get("title")));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(CommonProblemDetails.class,texthtml);
                }
            });
        }

        return view;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_commonproblem_activity);
        super.createContentView(savedInstanceState);
        // ButterKnife.bind runs after setContentView so its lookups see this layout.
        ButterKnife.bind(this);
        TutorialsApi.getCommonProblem(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String method, Object result) {
                onPostCallback(result);
            }
        });
    }

    @Override
    protected void onPostCallback(Object result) {
        List<Object> itemList = new ArrayList<>();
        // For example, [{type: A, list: [q1, q2]}, {type: B, list: [q3]}] becomes [A, q1, q2, B,
        // q3], with A and B also added to groupList. Each group needs a non-null list for addAll.
        List<Map<String, Object>> items = (List<Map<String, Object>>) result;
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = items.get(i);
            groupList.add(StringUtil.getTrim(item.get("type")));
            itemList.add(StringUtil.getTrim(item.get("type")));
            itemList.addAll((List<Object>) item.get("list"));
        }

        // The adapter is replaced and refreshed only after the whole flattened list is built.
        this.adapter.setList(itemList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected String getActivityStringTitle() {
        return "常见问题";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class's onDestroy and releases RichText's cached resources.
        RichText.recycle();
    }
}
