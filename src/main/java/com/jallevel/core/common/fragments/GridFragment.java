/*
 * Base for grid screens: createContentView builds a GridAdapter that targets this fragment,
 * attaches it to the grid found by getGridViewId and adds an optional header. A DataSetObserver on
 * the adapter switches between the grid and the optional empty-state view each time the data
 * changes. The observer is unregistered in onDestroy.
 */
package com.jallevel.core.common.fragments;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.core.common.adapter.GridAdapter;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.controls.listview.HSHGridView;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.yijianapp.R;

public abstract class GridFragment extends BaseFragment implements IAdapter {
    protected GridAdapter adapter;
    public static final String POSITION = "position";
    protected HSHGridView gridView;
    protected NoneDataView noneDataView = null;
    protected int position;

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        // The adapter is created here rather than at construction, so it exists only after the
        // view is built.
        adapter = new GridAdapter();
        adapter.setTarget(this);
        adapter.registerDataSetObserver(dataSetObserver);
        gridView = (HSHGridView) contentView.findViewById(this.getGridViewId());
        if (getHeaderView() != null)
            gridView.addHeaderView(getHeaderView(), null, false);
        gridView.setAdapter(adapter);
        // The layout may lack none_data_view, and the null checks below allow for that.
        noneDataView = (NoneDataView) contentView.findViewById(R.id.none_data_view);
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
        // With zero items the grid is hidden and the empty view shown; with any item the two are
        // swapped back.
        if (count <= 0) {
            gridView.setVisibility(View.GONE);
            if (noneDataView != null)
                noneDataView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            if (noneDataView != null)
                noneDataView.setVisibility(View.GONE);
        }
    }

    protected abstract int getGridViewId();

    protected abstract View getHeaderView();

}
