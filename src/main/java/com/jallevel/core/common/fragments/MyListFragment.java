/*
 * Same list flow as the pull-to-refresh list base, but on a plain ListView. The fragment serves
 * the row count and row views to a ListAdapter, onPostCallback swaps in the response list, and an
 * observer shows either the list or the empty view.
 */
package com.jallevel.core.common.fragments;

import android.database.DataSetObserver;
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

public abstract class MyListFragment extends BaseFragment implements IAdapter, AdapterView.OnItemClickListener {

  protected ListView listview;
  protected ListAdapter adapter = new ListAdapter();
  protected NoneDataView noneDataView = null;

  @Override
  public void createContentView(LayoutInflater inflater, ViewGroup container) {
    // The view with id page_list_view must be a plain ListView here.
    listview = (ListView) contentView.findViewById(R.id.page_list_view);
    adapter.setContext(getContext());
    adapter.setTarget(this);
    adapter.registerDataSetObserver(dataSetObserver);
    listview.setOnItemClickListener(this);
    listview.setAdapter(adapter);
    noneDataView = (NoneDataView) contentView.findViewById(R.id.none_data_view);
  }

  @Override
  protected void onPostCallback(Object o) {
    // Casts the response to a List and gives it to the adapter as its new list; getView later
    // casts each item to a Map.
    List list = (List) o;
    adapter.setList(list);
    adapter.notifyDataSetChanged();
  }

  protected List getDataList() {
    return adapter.getList();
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
      // The default layout id is 0, so subclasses that rely on this method must override
      // getItemLayoutId.
      convertView = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), parent, false);
    }
    Map map = (Map) getDataList().get(position);
    ObjectUtil.setControlValue(convertView, map);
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
    // An empty list stays visible if it has header views, so the headers remain on screen; only an
    // empty list with no headers is replaced by the empty view.
    if (count <= 0 && listview.getHeaderViewsCount() == 0) {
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
