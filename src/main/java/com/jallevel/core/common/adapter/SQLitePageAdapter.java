/*
 * The same target delegation as PageAdapter, but over a single SQLitePage and without a page array
 * or single-row removal. The target must be set before the list calls getCount or getView.
 */
package com.jallevel.core.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.core.common.sqlite.SQLitePage;

/**
 * SQLite分页适配器
 * 
 */
public class SQLitePageAdapter extends android.widget.BaseAdapter {
	/**
	 * Created in the constructor, so getPage is non-null unless setPage is given null.
	 */
	private SQLitePage page = null;// 分页对象
	private Context context;// 上下文对象
	private IAdapter target;// 目标适配器接口

	/**
	 * 设置目标适配器
	 */
	public void setTarget(IAdapter target) {
		this.target = target;
	}

	/**
	 * 构造分页适配器
	 */
	public SQLitePageAdapter() {
		page = new SQLitePage();
	}

	/**
	 * 获取分页
	 */
	public SQLitePage getPage() {
		return page;
	}

	/**
	 * 设置分页
	 */
	public void setPage(SQLitePage page) {
		this.page = page;
	}

	/**
	 * 获取上下文
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * 设置上下文
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		page.getResult().clear();
		notifyDataSetChanged();
	}

	/**
	 * 获取指定位置数据项
	 */
	public Object getDataItem(int position) {
		return page.getResult().get(position);
	}

	/**
	 * 获取指定位置对象
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an object, not the row; getDataItem reads the row from the
		// page.
		return position;
	}

	/**
	 * 获取数据项数目
	 */
	@Override
	public int getCount() {
		int count = target.getCount();
		// -1 from the target means the page's result size is used instead.
		if (count == -1) {
			return page.getResult().size();
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = target.getView(position, convertView, parent);
		// A null view from the target falls back to the recycled convertView.
		if (view != null) {
			return view;
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
