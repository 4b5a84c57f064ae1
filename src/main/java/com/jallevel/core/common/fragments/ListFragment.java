/*
 * Base for non-paged lists on a PullToRefreshListView with its pull gestures turned off. The
 * fragment is the ListAdapter's target and supplies the row count and row views from the adapter's
 * list. onPostCallback hands the response to the adapter as its new list and notifies it, and a
 * data-set observer toggles the list and the optional empty view. setListViewHeightOnChildren
 * sizes the list to the full height of its rows.
 */
package com.jallevel.core.common.fragments;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.ListAdapter;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

public abstract class ListFragment extends BaseFragment implements IAdapter, AdapterView.OnItemClickListener {
    protected PullToRefreshListView listview;
    protected ListAdapter adapter = new ListAdapter();
    protected NoneDataView noneDataView = null;

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        listview = (PullToRefreshListView) contentView.findViewById(R.id.page_list_view);
        // Pull gestures are disabled, since this list has no paging.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter.setContext(getContext());
        adapter.setTarget(this);
        adapter.registerDataSetObserver(dataSetObserver);
        listview.setOnItemClickListener(this);
        listview.setAdapter(adapter);
        noneDataView = (NoneDataView) contentView.findViewById(R.id.none_data_view);
    }

    @Override
    protected void onPostCallback(Object o) {
        // The response must be a List whose items are Maps, because getView casts each item to a
        // Map.
        List list = (List) o;
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    protected List getDataList() {
        return adapter.getList();
    }

    protected void setListViewHeightOnChildren() {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listview);
            // Passing 0 for both specs measures unspecified, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // Dividers sit between rows, hence count minus one: 3 rows of 100 px with a 2 px divider
        // give 300 + 4 = 304 px.
        params.height = totalHeight + (listview.getRefreshableView().getDividerHeight() * (adapter.getCount() - 1));
        listview.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return adapter.getList().size();
    }

    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

    }

    protected void setView(int position, View convertView) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New rows are inflated from getItemLayoutId, so subclasses that use this getView must
            // override it; views handed back are reused.
            convertView = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), parent, false);
        }
        Map map = (Map) getDataList().get(position);
        ObjectUtil.setControlValue(convertView, map);
        // setView runs after the map values are applied, so overrides can change what
        // setControlValue set.
        setView(position, convertView);
        return convertView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.unregisterDataSetObserver(dataSetObserver);
    }

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onDataSetChange(adapter.getCount());
        }
    };

    protected void onDataSetChange(int count) {
        if (count <= 0) {
            listview.setVisibility(View.GONE);
            if (noneDataView != null)
                noneDataView.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            if (noneDataView != null)
                noneDataView.setVisibility(View.GONE);
        }
    }

}
