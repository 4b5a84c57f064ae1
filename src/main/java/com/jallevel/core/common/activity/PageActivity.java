/*
 * Shows server data one page at a time in a pull-to-refresh list, with a PageAdapter that holds
 * the Page and asks this activity, as its IAdapter target, for the row count and row views.
 * createContentView wires the list, then loadNextPage raises pageNo and calls the loadPage hook.
 * The reply comes back through onPostCallback, which parses it into the same Page, ends the
 * refresh and notifies the adapter. The data set observer then shows either the list or the empty
 * view. Pull-down clears the rows and resets pageNo to 0, pull-up raises it, and once no next page
 * remains the list's refresh mode is disabled.
 */
package com.jallevel.core.common.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 分页活动类
 * 
 */
public class PageActivity extends DialogActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>,IAdapter {
	/** 分页适配器 */
	protected PageAdapter adapter = new PageAdapter();//数据分页的时候用于显示数据的适配器
	/** 主体列表视图 */
	protected PullToRefreshListView pageListView;
	/**
	 * Used only when flag is true; setLoadView then takes the list view from here by index instead
	 * of from the layout.
	 */
	protected List<View> viewList;//分页的listView的集合
	/** 是否viewpager */
	protected boolean flag = false;//判断是否使用viewPager中的列表
	/** 无内容显示控件 */
	protected NoneDataView noneDataView = null;//用于当数据为零的时候显示的View

	/**
	 * 设置viewPager页
	 */
	protected void setViewPager(List<View> viewList, boolean flag) {
		// Must run before setLoadView, which reads both fields; with flag true and no list set,
		// viewList.get would fail.
		this.flag = flag;
		this.viewList = viewList;
	}

	/**
	 * 创建内容视图
	 */
	@Override
	protected void createContentView(Bundle savedInstanceState) {
		// Index 0 only matters in viewPager mode, where it picks the first list from viewList.
		setLoadView(0);//设置一个分页的listView
		// Starts from whatever pageNo the adapter's new Page holds and adds one before loadPage
		// sees it.
		loadNextPage();// 加载第一页数据
	}

	/**
	 * 设置pageListView观察者
	 */
	protected void setLoadView(int pagePosition) {
		// In viewPager mode this lookup is replaced on the next line, and only the chosen list
		// gets the listeners and adapter.
		pageListView = (PullToRefreshListView) findViewById(R.id.page_list_view);
		if (flag) {// 判断是viewPager规则分页
			pageListView = (PullToRefreshListView) viewList.get(pagePosition);
		}
		pageListView.setOnItemClickListener(this);//设置pageListView本身的监听
		pageListView.setOnRefreshListener(this);//设置对listView进行刷新的监听
		adapter.setContext(getContext());//设置一个上下文
		adapter.setTarget(this);//设置适配器的目标
		adapter.registerDataSetObserver(dataSetObserver);//设置数据的监听
		// May be null if the layout has no such view; onDataSetChange checks for null before using
		// it.
		noneDataView = (NoneDataView) findViewById(R.id.none_data_view);//设置页面为零的时候显示的View
		pageListView.setAdapter(adapter);//设置pageListView的适配器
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
		// Always returns the real size, never -1, so PageAdapter's -1 fallback is not used with
		// this activity.
		return adapter.getPage().getResult().size();
	}

	/**
	 * 获取指定位置视图
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent but not attached, so the ListView can add it itself;
			// later calls reuse the recycled view.
			convertView = LayoutInflater.from(this).inflate(getItemLayoutId(), parent, false);
		}
		Map<String,Object> map = (Map<String, Object>) getDataList().get(position);
		// Fills the row from the map first, so setView can override any value it set.
		ObjectUtil.setControlValue(convertView, map);
		setView(convertView, map);
		return convertView;
	}

	/**
	 * 客户端回调
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostCallback(Object object) {
		// For example, a reply for pageNo 3 is parsed with the extra true flag, while a reply for
		// pageNo 0 or 1 uses the one-argument parse.
		if (adapter.getPage().getPageNo() > 1) {
			adapter.getPage().parsePage((Map<String, Object>) object, true);//当前页面的大于一的时候说明当前出于下一页数据的刷新状态
		} else {
			adapter.getPage().parsePage((Map<String, Object>) object);
		}
		pageListView.onRefreshComplete();//当其刷新完成之后就将刷新的控件给设置好
		adapter.notifyDataSetChanged();//更新当前的数据
		// Disabling the mode turns off both pull directions, and nothing in this class turns them
		// back on.
		setEndPage(!adapter.getPage().hasNextPage());//判断是否设置结束时候的刷新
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
	 * 加载分页
	 */
	protected void loadPage(Page page) {}

	/**
	 * 获取项布局
	 */
	protected int getItemLayoutId() {
		return 0;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		adapter.getPage().getResult().clear();//下拉刷新的时候将原有的数据全部清空,重新导入数据
		// Unlike loadNextPage, pageNo is not raised first, so loadPage runs with 0 and the reply
		// takes the one-argument parse branch.
		adapter.getPage().setPageNo(0);//页数设置零
		loadPage(adapter.getPage());//重新加载页面当中的数据
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loading stops only when pageNo is above totalPages; for example, with totalPages 3 and
		// pageNo 4 the refresh just ends.
		if (adapter.getPage().getPageNo() > adapter.getPage().getTotalPages()) {//判断是否已经没有数据(若是已经加载完成则当前的页面就比总的页面大)
			// Posting defers onRefreshComplete until after this refresh callback has returned.
			refreshView.post(new Runnable() {//在界面线程中结束刷新,隐藏刷新控件
				@Override
				public void run() {
					pageListView.onRefreshComplete();
				}
			});
			return;
		}
		adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);//上拉加载的时候说明是加载下一页的数据
		loadPage(adapter.getPage());
	}

	/**
	 * 重新加载页面
	 */
	protected void reloadPage() {
		// Same reset as a pull-down, for callers that reload without a gesture.
		adapter.getPage().getResult().clear();//将原有的数据全部清空,重新导入数据
		adapter.getPage().setPageNo(0);//页数设置零
		loadPage(adapter.getPage());//重新加载页面当中的数据
	}

	/**
	 * 加载下一页
	 */
	protected void loadNextPage() {
		adapter.getPage().setPageNo(adapter.getPage().getPageNo() + 1);//页码加一
		loadPage(adapter.getPage());
	}

	/**
	 * 设置禁用刷新
	 */
	protected void setListDisableRefresh() {
		pageListView.setMode(PullToRefreshBase.Mode.DISABLED);//禁用刷新即当前刷新的模式为无刷新
	}

	/**
	 * 设置结束页
	 */
	protected void setEndPage(boolean endPage) {
		if (endPage) {
			setListDisableRefresh();//禁用刷新
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter.unregisterDataSetObserver(dataSetObserver);//取消对数据的监听
	}

	/**
	 * Set up as a field, so it exists before setLoadView registers it and is the same instance
	 * that onDestroy unregisters.
	 */
	private DataSetObserver dataSetObserver = new DataSetObserver() {//数据监听

		@Override
		public void onChanged() {
			super.onChanged();
			// adapter.getCount asks this activity's getCount, so size is the number of rows in the
			// current Page.
			onDataSetChange(adapter.getCount());
		}

	};

	/**
	 *  数据监听改变
	 */
	protected void onDataSetChange(int size) {
		// Zero rows hides the list and shows the empty view; any positive count does the reverse.
		if (size <= 0) {
			pageListView.setVisibility(View.GONE);//若是当前数据为零的时候,将pagelistView设置为隐藏
			if (noneDataView != null) noneDataView.setVisibility(View.VISIBLE);//显示当前数据为零的时候的View
		} else {
			pageListView.setVisibility(View.VISIBLE);//有数据的时候,显示PageListView
			if (noneDataView != null) noneDataView.setVisibility(View.GONE);//此时就将这个隐藏
		}
	}
}
