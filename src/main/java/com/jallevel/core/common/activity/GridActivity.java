/*
 * Shows server data in a grid whose last row is padded with blank cells. The activity registers
 * itself as the ListAdapter's target, and its IAdapter methods getCount and getView supply the
 * cell count and cell views. A List from onPostCallback replaces the adapter's data, and a
 * DataSetObserver switches between the grid and the empty-data view whenever the data changes.
 */
package com.jallevel.core.common.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.ListAdapter;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

/**
 * 列表加载页面
 *
 */
public class GridActivity extends DialogActivity implements AdapterView.OnItemClickListener, IAdapter {
    protected GridView gridview;
    protected ListAdapter adapter = new ListAdapter();
    /**
     * Used only in getCount to size the padding; it must be positive, since a value of 0 makes the
     * modulo throw, and changing it does not reconfigure the GridView itself.
     */
    private int columns = 3;
    protected NoneDataView noneDataView = null;

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        gridview = (GridView) findViewById(R.id.gridview);
        adapter.setTarget(this);
        adapter.setContext(getContext());
        // Registered so that each notifyDataSetChanged triggers onDataSetChange and updates the
        // empty-state view.
        adapter.registerDataSetObserver(dataSetObserver);
        noneDataView = (NoneDataView) findViewById(R.id.none_data_view);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
    }

    @Override
    protected void onPostCallback(Object data) {
        // The success data must be a List whose elements are Maps, because getGridView casts each
        // element to Map.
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
        // 补齐最后一行的空白格
        int temp = adapter.getList().size() % columns;
        // With 7 items and 3 columns, 7 % 3 = 1, so this returns (3 - 1) + 7 = 9 and adds two
        // blank cells; a multiple of columns, including an empty list, returns the size unchanged.
        if (temp != 0) {
            return (columns - temp) + adapter.getList().size();
        }
        return adapter.getList().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions past the real data get the blank layout, tagged so that a recycled blank is
        // not reused as a data cell.
        if (position >= getDataList().size()) {
            convertView = LayoutInflater.from(this).inflate(R.layout.common_layout_grid_blank_item, parent, false);
            convertView.setTag(R.layout.common_layout_grid_blank_item, Boolean.TRUE);
            return convertView;
        }
        // A recycled blank view is discarded so that getGridView inflates a fresh item layout.
        if (convertView != null && convertView.getTag(R.layout.common_layout_grid_blank_item) != null) {
            convertView = null;
        }
        return getGridView(position, convertView, parent);
    }

    public View getGridView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses getItemLayoutId, whose default is 0, so subclasses must override it before any
            // data arrives.
            convertView = LayoutInflater.from(this).inflate(getItemLayoutId(), parent, false);
        }
        Map val = (Map) getDataList().get(position);
        // The map values are copied into the controls first, and setView runs afterwards, so a
        // subclass can adjust or overwrite what was filled.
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
            // Passes the adapter's count, which drives the grid versus empty-view switch.
            onDataSetChange(adapter.getCount());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the observer so that data changes after destroy no longer reach this activity.
        adapter.unregisterDataSetObserver(dataSetObserver);
    }

    /**
     * 检测数据有无
     *
     * @param count
     */
    protected void onDataSetChange(int count) {
        // A count of zero or less hides the grid and shows the empty-data view when the layout has
        // one.
        if (count <= 0) {
            gridview.setVisibility(View.GONE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.VISIBLE);
            }
        } else {
            gridview.setVisibility(View.VISIBLE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.GONE);
            }
        }
    }
}
