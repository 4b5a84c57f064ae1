/*
 * Shows a single-column ListView fed by a ListAdapter that targets this activity. This activity's
 * getCount and getView, with no padding, supply the rows. Data arrives as a List through
 * onPostCallback and replaces the adapter's contents, and a DataSetObserver switches between the
 * list and the empty-data view.
 */
package com.jallevel.core.common.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.ListAdapter;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

/**
 * 列表加载页面
 */
public class ListActivity extends DialogActivity implements AdapterView.OnItemClickListener, IAdapter {
    protected ListView listview;
    protected ListAdapter adapter = new ListAdapter();
    protected NoneDataView noneDataView = null;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        listview = (ListView) findViewById(R.id.page_list_view);
        // Header and footer hooks run before setAdapter, so subclasses add their views at this
        // point; the defaults add nothing.
        addHeader();
        addFooter();
        listview.setOnItemClickListener(this);
        adapter.setTarget(this);
        adapter.setContext(getContext());
        adapter.registerDataSetObserver(dataSetObserver);
        noneDataView = (NoneDataView) findViewById(R.id.none_data_view);
        listview.setAdapter(adapter);
    }

    protected void addHeader() {

    }

    protected void addFooter() {

    }

    @Override
    protected void onPostCallback(Object data) {
        // The success data must be a List whose elements are Maps, because getView casts each one.
        List list = (List) data;
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    protected List getDataList() {
        return adapter.getList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public int getCount() {
        // The number of rows equals the list size.
        return adapter.getList().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the recycled row when there is one; otherwise inflates getItemLayoutId, which
            // subclasses must override from its default of 0.
            convertView = LayoutInflater.from(this).inflate(getItemLayoutId(), parent, false);
        }
        Map val = (Map) getDataList().get(position);
        // Map values are copied into the row's controls first, then setView runs for custom
        // adjustments.
        ObjectUtil.setControlValue(convertView, val);
        setView(convertView, val);
        return convertView;
    }

    /**
     * 获取列表视图
     *
     * @return
     */
    protected int getItemLayoutId() {
        return 0;
    }

    /**
     * 设置列表视图
     *
     * @param convertView
     */
    protected void setView(View convertView, Map val) {

    }

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Passes the adapter's count, which decides between the list and the empty-data view.
            onDataSetChange(adapter.getCount());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检测数据有无
     *
     * @param count
     */
    protected void onDataSetChange(int count) {
        // A count of zero or less hides the list and shows the empty-data view when the layout has
        // one.
        if (count <= 0) {
            listview.setVisibility(View.GONE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.VISIBLE);
            }
        } else {
            listview.setVisibility(View.VISIBLE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.GONE);
            }
        }
    }
}
