/*
 * Paged list with pull-to-refresh on a PullToRefreshListView backed by a PageAdapter's Page. Pull
 * down clears the results, sets page 1 and calls loadPage. Stopping a scroll on the last row calls
 * onPullUpToRefresh, which advances the page and calls loadPage unless the last page is already
 * loaded. Subclasses send the request in loadPage, and onPostCallback parses the response into the
 * Page, ends the refresh and notifies the adapter, after which the observer toggles the list and
 * the empty view.
 */
package com.jallevel.core.common.fragments;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.PageAdapter;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

public abstract class PageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, IAdapter, AdapterView.OnItemClickListener {
  protected PullToRefreshListView pageListView;
  protected PageAdapter adapter = new PageAdapter();
  protected NoneDataView noneDataView = null;

  @Override
  public void createContentView(LayoutInflater inflater, ViewGroup container) {
    adapter.setContext(getActivity());
    adapter.setTarget(this);
    adapter.registerDataSetObserver(dataSetObserver);
    pageListView = (PullToRefreshListView) contentView.findViewById(R.id.page_list_view);
    // Pull down is the only gesture enabled; later pages load through the scroll listener.
    pageListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    pageListView.setOnRefreshListener(this);
    pageListView.setAdapter(adapter);
    pageListView.setOnItemClickListener(this);
    noneDataView = (NoneDataView) contentView.findViewById(R.id.none_data_view);
    pageListView.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts as the pull-up gesture: it triggers when scrolling stops with the last row on
        // screen.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
          onPullUpToRefresh(pageListView);
        }

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                           int totalItemCount) {
      }
    });
  }

  protected List getDataList() {
    return adapter.getPage().getResult();
  }

  /**
   * Measures each row at its natural height and adds the dividers between rows, so the list takes
   * the height of all its rows: 4 rows of 50 px with 1 px dividers give 200 + 3 = 203 px.
   */
  protected void setListViewHeightOnChildren() {
    int totalHeight = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      View listItem = adapter.getView(i, null, pageListView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = pageListView.getLayoutParams();
    params.height = totalHeight + (pageListView.getRefreshableView().getDividerHeight() * (adapter.getCount() - 1));
    pageListView.setLayoutParams(params);
  }

  @Override
  public int getCount() {
    return adapter.getPage().getResult().size();
  }

  protected int getItemLayoutId() {
    return 0;
  }

  protected void OnItemClickListener(View view) {

  }

  protected void setView(View convertView, Map map) {

  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), parent, false);
    }
    Map map = (Map) getDataList().get(position);

    ObjectUtil.setControlValue(convertView, map);
    // setView receives the row's map directly, unlike the grid base, which passes the position.
    setView(convertView, map);
    return convertView;

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  @Override
  protected void onPostCallback(Object o) {
    // Later pages use parsePage with true; page 1, and page 0 from reloadPage, use the
    // one-argument form.
    if (adapter.getPage().getPageNo() > 1) {
      adapter.getPage().parsePage((Map) o, true);
    } else {
      adapter.getPage().parsePage((Map) o);
    }
    pageListView.onRefreshComplete();
    adapter.notifyDataSetChanged();
    // On the last page only pull down stays on, so the list can still be refreshed.
    setEndPage(!adapter.getPage().hasNextPage());
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Clearing before the request lets the page 1 response fill an empty result.
    adapter.getPage().getResult().clear();
    adapter.getPage().setPageNo(1);
    loadPage(adapter.getPage());
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Returns at the last page: with 5 total pages, page 5 gives 5 > 4 and only ends the refresh,
    // posted so it runs after this callback returns; page 4 advances to 5.
    if (adapter.getPage().getPageNo() > adapter.getPage().getTotalPages() - 1) {
      refreshView.post(new Runnable() {
        @Override
        public void run() {
          pageListView.onRefreshComplete();
        }
      });
      return;
    }
    adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);
    loadPage(adapter.getPage());
  }

  protected void loadPage(Page page) {

  }

  protected void setListDisableRefresh() {
    pageListView.setMode(PullToRefreshBase.Mode.DISABLED);
  }

  protected void setEndPage(boolean isEnd) {
    // Only true changes the mode, and it sets the same pull-down mode that createContentView set.
    if (isEnd) {
      pageListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
  }

  protected void reloadPage() {
    adapter.getPage().getResult().clear();
    // Page 0 is not above 1, so the next response is parsed as a first page.
    adapter.getPage().setPageNo(0);
    loadPage(adapter.getPage());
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
    // With zero items the list is hidden and the empty view shown, when the layout has one.
    if (count <= 0) {
      pageListView.setVisibility(View.GONE);
      if (noneDataView != null)
        noneDataView.setVisibility(View.VISIBLE);
    } else {
      pageListView.setVisibility(View.VISIBLE);
      if (noneDataView != null)
        noneDataView.setVisibility(View.GONE);
    }
  }

}
