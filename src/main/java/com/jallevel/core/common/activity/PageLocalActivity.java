/*
 * Shows rows of a local SQLite table in a pull-to-refresh list, loaded one page at a time through
 * SQLiteManager instead of over the network. createContentView wires the list, adapter and
 * observer, then runs loadLocalPage. Each load copies pageNo and pageSize into a query page, gets
 * the rows for getTableName filtered by getProperties and getValues, posts the end of the refresh,
 * and merges the result through setPage, which notifies the adapter. Subclasses must supply the
 * table name. Paging is treated as zero-based here: pull-down resets pageNo to 0, and pull-up
 * stops at totalPages - 1.
 */
package com.jallevel.core.common.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.SQLitePageAdapter;
import com.jallevel.core.common.sqlite.SQLiteManager;
import com.jallevel.core.common.sqlite.SQLitePage;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.views.NoneDataView;
import com.jallevel.yijianapp.R;

import java.util.List;
import java.util.Map;

/**
 * 本地分页关联活动类
 * 
 */
public abstract class PageLocalActivity extends DialogActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>,IAdapter {
	/** 分页适配器 */
	protected SQLitePageAdapter adapter = new SQLitePageAdapter();
	/** 列表视图 */
	protected PullToRefreshListView pageListView;
	/** 无内容显示控件 */
	protected NoneDataView noneDataView = null;

	/**
	 * 创建内容视图
	 */
	@Override
	protected void createContentView(Bundle savedInstanceState) {
		pageListView = (PullToRefreshListView) findViewById(R.id.page_list_view);
		pageListView.setOnItemClickListener(this);
		pageListView.setOnRefreshListener(this);
		
		adapter.setContext(getContext());
		adapter.setTarget(this);
		// The adapter asks this activity for its count and row views; the observer switches
		// between the list and the empty view on each change.
		adapter.registerDataSetObserver(dataSetObserver);
		noneDataView = (NoneDataView) findViewById(R.id.none_data_view);
		pageListView.setAdapter(adapter);
		
		// The first load uses the page's current pageNo as is. setPage passes true
		// only when pageNo is 0.
		loadLocalPage();// 加载第一页数据
	}

	/**
	 * 获取数据列表
	 */
	@SuppressWarnings("rawtypes")
	protected List getDataList() {
		return adapter.getPage().getResult();
	}

	@Override
	public int getCount() {
		// Runs on every count request and logs only whether the page and its result list are null,
		// as true or false.
		Log.e("page", "(adapter.getPage():  " + (adapter.getPage() == null) + "");
		Log.e("page", "adapter.getPage().getResult():  " + (adapter.getPage().getResult() == null) + "");
		return adapter.getPage().getResult().size();
	}

	/**
	 * 获取指定位置视图
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(getItemLayoutId(), parent, false);
		}
		Map<String,Object> map = (Map<String, Object>) getDataList().get(position);
		ObjectUtil.setControlValue(convertView, map);
		setView(convertView, map);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 更新视图
	 */
	protected void setView(View convertView, Map<String,Object> map) {}

	
	/**
	 * 获取项布局
	 */
	protected int getItemLayoutId() {
		return 0;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears the rows and reloads from page 0, so setPage takes its pageNo == 0 branch.
		adapter.getPage().getResult().clear();
		adapter.getPage().setPageNo(0);
		loadLocalPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The last page is totalPages - 1; for example, with totalPages 3, pageNo 2 ends the
		// refresh while pageNo 1 loads page 2. With totalPages 0, pageNo 0 is already past -1, so
		// nothing loads.
		if (adapter.getPage().getPageNo() >= adapter.getPage().getTotalPages() - 1) {
			refreshView.post(new Runnable() {
				@Override
				public void run() {
					pageListView.onRefreshComplete();
				}
			});
			return;
		}
		adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);
		loadLocalPage();// 加载本地分页
	}
	
	/**
	 * 加载下一页
	 */
	protected void loadNextPage() {
		adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);
		loadLocalPage();// 加载本地分页
	}

	/**
	 * 获取表名称
	 */
	protected abstract String getTableName();
	
	/**
	 * 获取属性
	 */
	protected String[] getProperties() {
		// Empty arrays by default; they are passed as they are to SQLiteManager.getPage together
		// with getValues.
		return new String[0];
	}

	/**
	 * 获取值
	 */
	protected Object[] getValues() {
		return new Object[0];
	}
	
	/**
	 * 加载本地分页
	 */
	protected void loadLocalPage() {// 从本地数据库加载分页数据
		SQLitePage sqlitePage = new SQLitePage();
		// The query page carries only pageNo and pageSize; the rows come back in a separate
		// SQLitePage.
		sqlitePage.setPageNo(adapter.getPage().getPageNo());
		sqlitePage.setPageSize(adapter.getPage().getPageSize());
		// The result is returned directly, so the rows are available before this method goes on.
		final SQLitePage page = SQLiteManager.getInstance(this).getPage(sqlitePage, getTableName(), getProperties(), getValues());
		// Posted so the refresh indicator ends after the current refresh callback has returned.
		pageListView.post(new Runnable() {
			@Override
			public void run() {
				pageListView.onRefreshComplete();
			}
		});
		setPage(page);// 填充本地分页
	}
	
	/**
	 * 设置分页
	 */
	protected void setPage(SQLitePage page) {
		// 进行数据填充
		if (adapter.getPage().getPageNo() == 0) {
			// For example, pageNo 0 parses with true, while pageNo 2 parses with false.
			adapter.getPage().parsePage(page, true);
		} else {
			adapter.getPage().parsePage(page, false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置禁用刷新
	 */
	protected void setListDisableRefresh() {
		// Turns off both pull directions; within this class only setEndPage(true) calls it, and
		// nothing calls setEndPage.
		pageListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * 设置结束页
	 */
	protected void setEndPage(boolean endPage) {
		if (endPage) {
			setListDisableRefresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.unregisterDataSetObserver(dataSetObserver);
	}
	/**
	 * Created at construction, so the same instance is registered in createContentView and
	 * unregistered in onDestroy.
	 */
	private DataSetObserver dataSetObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			super.onChanged();
			onDataSetChange(adapter.getCount());
		}
		
	};
	
	/**
	 * 数据监听改变
	 */
	protected void onDataSetChange(int size) {
		// An empty page hides the list and shows the empty view, if the layout has one.
		if (size <= 0) {
			pageListView.setVisibility(View.GONE);
			if (noneDataView != null) noneDataView.setVisibility(View.VISIBLE);
		} else {
			pageListView.setVisibility(View.VISIBLE);
			if (noneDataView != null) noneDataView.setVisibility(View.GONE);
		}
	}
}
