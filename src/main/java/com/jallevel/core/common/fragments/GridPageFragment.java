/*
 * Paged grid with pull-to-refresh, where a PageAdapter holds a Page whose result list backs the
 * grid. Pulling down resets to page 1 and calls loadPage; pulling up, or stopping a scroll on the
 * last item, advances the page number and calls loadPage. Subclasses implement loadPage to send
 * the request. The response comes back through onPostCallback, which parses it into the Page, ends
 * the refresh animation and notifies the adapter. The data-set observer then toggles the grid and
 * the empty view, and setEndPage limits the grid to pull down once no next page remains.
 */
package com.jallevel.core.common.fragments;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.PageAdapter;
import com.jallevel.core.common.controls.listview.HSHGridView;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

public abstract class GridPageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<HSHGridView>, IAdapter, AdapterView.OnItemClickListener {
    protected PullToRefreshGridView pageGridView;
    protected PageAdapter adapter = new PageAdapter();
    protected NoneDataView noneDataView = null;
    /**
     * True from the moment a next page is requested until its response is parsed or a pull down
     * resets it; it keeps repeated idle scrolls at the bottom from requesting yet another page
     * meanwhile.
     */
    private boolean isLoadingNextPage = false;

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        adapter.setContext(getActivity());
        adapter.setTarget(this);
        adapter.registerDataSetObserver(dataSetObserver);
        // The grid is looked up by the fixed id page_list_view, not by getGridViewId.
        pageGridView = (PullToRefreshGridView) contentView.findViewById(R.id.page_list_view);
        pageGridView.setOnRefreshListener(this);
        if (getHeaderView() != null) {
            pageGridView.addHeadView(getHeaderView());
        }
        pageGridView.setAdapter(adapter);
        pageGridView.setOnItemClickListener(this);
        noneDataView = (NoneDataView) contentView.findViewById(R.id.none_data_view);
        pageGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts as an automatic pull up: fires when scrolling has stopped, no next-page
                // load is pending and the last position is on screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !isLoadingNextPage
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    onPullUpToRefresh(pageGridView);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected List getDataList() {
        return adapter.getPage().getResult();
    }

    @Override
    public int getCount() {
        return adapter.getPage().getResult().size();
    }

    protected int getItemLayoutId() {
        return 0;
    }

    ;

    protected void setView(int pos, View convertView) {

    }

    ;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row handed back by the grid is reused; otherwise a new one is inflated from
            // getItemLayoutId, which subclasses must override because the default is 0.
            convertView = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), parent, false);
        }
        // Each result item must be a Map, or this cast throws.
        Map map = (Map) getDataList().get(position);
        ObjectUtil.setControlValue(convertView, map);
        setView(position, convertView);
        return convertView;
    }

    @Override
    protected void onPostCallback(Object o) {
        // Page numbers above 1 use the two-argument parsePage with true; page 1, and the page 0
        // set by reloadPage, use the one-argument form.
        if (adapter.getPage().getPageNo() > 1) {
            adapter.getPage().parsePage((Map) o, true);
        } else {
            adapter.getPage().parsePage((Map) o);
        }
        isLoadingNextPage = false;
        pageGridView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        // Once the last page is in, only pull down stays on. The scroll listener still calls
        // onPullUpToRefresh.
        setEndPage(!adapter.getPage().hasNextPage());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HSHGridView> refreshView) {
        isLoadingNextPage = false;
        // The old rows are cleared before the request, so the page 1 response starts from an empty
        // result.
        adapter.getPage().getResult().clear();
        adapter.getPage().setPageNo(1);
        loadPage(adapter.getPage());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HSHGridView> refreshView) {
        // Returns at the last page: with 3 total pages, page 3 gives 3 > 2 and only ends the
        // refresh, while page 2 moves on to 3. The refresh is completed through post so it runs
        // after this callback returns.
        if (adapter.getPage().getPageNo() > adapter.getPage().getTotalPages() - 1) {
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    pageGridView.onRefreshComplete();
                }
            });
            return;
        }
        adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);
        isLoadingNextPage = true;
        loadPage(adapter.getPage());
    }

    protected abstract View getHeaderView();

    protected void loadPage(Page page) {

    }

    protected void setListDisableRefresh() {
        pageGridView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Only true changes the mode; false leaves whatever mode is already set.
     */
    protected void setEndPage(boolean isEnd) {
        if (isEnd) {
            pageGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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

    protected abstract int getGridViewId();

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onDataSetChange(adapter.getCount());
        }
    };

    protected void onDataSetChange(int count) {
        if (count <= 0) {
            pageGridView.setVisibility(View.GONE);
            if (noneDataView != null)
                noneDataView.setVisibility(View.VISIBLE);
        } else {
            pageGridView.setVisibility(View.VISIBLE);
            if (noneDataView != null)
                noneDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    protected void OnItemClickListener(View view) {

    }

}
