/*
 * An abstract list adapter over a raw List, where a null list counts as empty and row views come
 * from the subclass's getBView. Observers are recorded in a private list, so registering the same
 * observer twice or unregistering one that was never added is ignored instead of reaching the
 * framework.
 */
package com.jallevel.core.common.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础适配器
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
	/** 数据列表 */
	protected List list;
	/**
	 * Mirrors the observers passed to super, so the framework never sees a duplicate register or
	 * an unknown unregister.
	 */
	private List<DataSetObserver> listDataSetObserver = new ArrayList<DataSetObserver>();

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			// The position is not range-checked; an out-of-range position throws from the list.
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置数据列表
	 */
	public void setList(List list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getBView(position, convertView, parent); 
		return view;
	}
	
	/**
	 * 获取项视图
	 */
	public abstract View getBView(int position, View convertView, ViewGroup parent);

	/**
	 * 注册数据集监听器
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// indexOf compares with equals, so an observer equal to one already present counts as
		// registered.
		if (listDataSetObserver.indexOf(observer) < 0) {
			super.registerDataSetObserver(observer);
			listDataSetObserver.add(observer);
		}
	}
	
	/**
	 * 取消注册数据集监听器
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (listDataSetObserver.indexOf(observer) >= 0) {
			super.unregisterDataSetObserver(observer);
			listDataSetObserver.remove(observer);
		}
	}
}
