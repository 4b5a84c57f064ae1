/*
 * A ListView adapter that holds one Page of map rows and hands count and row-view requests to an
 * IAdapter target. setTarget must be called before the list asks for anything, because both
 * getCount and getView call the target without a null check. getItem returns the position, while
 * getDataItem returns the row data from the page. removeItem and clear change the page's result
 * list and notify observers. A separate Page array is filled by setPages, but no other method here
 * reads it.
 */
package com.jallevel.core.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.core.common.net.Page;

import java.util.Map;

/**
 * 分页适配器
 * 
 */
public class PageAdapter extends android.widget.BaseAdapter {
	private Page[] pages;// 分页数组
	private Page page = null;// 分页对象
	private Context context;// 上下文对象
	private IAdapter target;// 目标适配器接口

	/**
	 * 设置分页数组
	 */
	public void setPages(Page[] pages) {
		this.pages = pages;
		// Fills the caller's array in place, overwriting every slot with a new Page; a null array
		// throws.
		for (int i = 0; i < pages.length; i++) {
			pages[i] = new Page();
		}
	}

	/**
	 * 获取分页数组
	 */
	public Page[] getPages() {
		return pages;
	}

	/**
	 * 设置目标适配器
	 */
	public void setTarget(IAdapter target) {
		this.target = target;
	}

	/**
	 * 构造分页适配器
	 */
	public PageAdapter() {
		page = new Page();
	}

	/**
	 * 获取分页
	 */
	public Page getPage() {
		return page;
	}

	/**
	 * 设置分页
	 */
	public void setPage(Page page) {
		this.page = page;
	}

	/**
	 * 获取上下文
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * 移除指定项
	 */
	public void removeItem(Map<String, Object> item) {
		page.getResult().remove(item);
		notifyDataSetChanged();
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
		// Returns the position boxed as an object, not the row; use getDataItem for the data.
		return position;
	}

	/**
	 * 获取数据项数目
	 */
	@Override
	public int getCount() {
		int count = target.getCount();
		// -1 lets the target fall back to the page's size; for example, -1 with 7 rows in the page
		// gives 7.
		if (count == -1) {
			return page.getResult().size();
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = target.getView(position, convertView, parent);
		// When the target gives no view, the recycled convertView is returned, which may itself be
		// null.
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
