/*
 * Shows a pull-to-refresh grid loaded one page at a time. Paging state (page number, total pages,
 * accumulated results) lives in the PageAdapter's Page. createContentView starts the first load
 * through loadNextPage, and pull-up raises the page number while pull-down resets it; each then
 * calls the loadPage hook, which subclasses implement to issue the request. Success data returns
 * through onPostCallback, which parses it into the Page, ends the refresh animation and turns off
 * pull-up once no further page exists.
 */
package com.jallevel.core.common.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 分页列表页
 */
public class GridViewPageActivity extends DialogActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<HSHGridView>, IAdapter {
    protected PullToRefreshGridView pageGridView;
    /**
     * Holds the Page that every paging method reads and changes; this is the only paging state.
     */
    protected PageAdapter adapter = new PageAdapter();
    protected NoneDataView noneDataView = null;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        pageGridView = (PullToRefreshGridView) findViewById(R.id.page_list_view);
        pageGridView.setOnItemClickListener(this);
        pageGridView.setOnRefreshListener(this);
        adapter.setContext(getContext());
        adapter.setTarget(this);
        adapter.registerDataSetObserver(dataSetObserver);
        noneDataView = (NoneDataView) findViewById(R.id.none_data_view);
        // addHeader is a hook that runs before setAdapter; the default adds nothing.
        addHeader();
        pageGridView.setAdapter(adapter);
        // The first request is for one page above the Page's starting page number.
        loadNextPage();
    }

    protected void addHeader() {

    }

    protected List getDataList() {
        return adapter.getPage().getResult();
    }

    @Override
    public int getCount() {
        // Unlike GridActivity, no blank cells are added: the count is exactly the number of
        // results loaded.
        return adapter.getPage().getResult().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the recycled view when there is one; otherwise inflates getItemLayoutId,
            // which subclasses must override from its default of 0.
            convertView = LayoutInflater.from(this).inflate(getItemLayoutId(), parent, false);
        }
        Map val = (Map) getDataList().get(position);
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

    @Override
    protected void onPostCallback(Object data) {
        // Page numbers above 1 use the two-argument parsePage with the flag set to true, while
        // page 1 (or 0 after a pull-down) uses the one-argument form.
        if (adapter.getPage().getPageNo() > 1) {
            adapter.getPage().parsePage((Map) data, true);
        } else {
            adapter.getPage().parsePage((Map) data);
        }
        // Ends the pull animation before the grid is refreshed, both for the first load and for
        // pulls.
        pageGridView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        //判断是否是最后一页
        setEndPage(!adapter.getPage().hasNextPage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HSHGridView> refreshBase) {
        // Pull-down empties the results and sets the page number to 0 before calling loadPage,
        // with no increment.
        adapter.getPage().getResult().clear();
        adapter.getPage().setPageNo(0);
        loadPage(adapter.getPage());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HSHGridView> refreshBase) {
        // With pageNo 3 and totalPages 3, no request is made; onRefreshComplete is posted to run
        // after the current pull callback instead of being called inline.
        if (adapter.getPage().getPageNo() >= adapter.getPage().getTotalPages()) {
            final PullToRefreshBase<HSHGridView> refreshView = refreshBase;
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    pageGridView.onRefreshComplete();
                }
            });
            return;
        }
        // Otherwise advance one page and request it.
        adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);
        loadPage(adapter.getPage());
    }

    /**
     * Subclasses request page.getPageNo() here and deliver the response through postAction, so it
     * reaches onPostCallback.
     */
    protected void loadPage(Page page) {

    }

    protected void loadNextPage() {
        adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);
        loadPage(adapter.getPage());
    }

    /**
     * 列表不分页
     */
    protected void setListDisableRefresh() {
        // Turns off both pull directions, for screens that load a single page.
        this.pageGridView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    protected void setEndPage(boolean isEnd) {
        // Once no further page exists, only pull-down refresh stays on.
        if (isEnd) {
            // A false argument leaves the mode unchanged, so pull-up is not switched back on here.
            this.pageGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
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
        // Detaches the observer after the base teardown has walked the view tree.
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
            pageGridView.setVisibility(View.GONE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.VISIBLE);
            }
        } else {
            pageGridView.setVisibility(View.VISIBLE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.GONE);
            }
        }
    }
}
