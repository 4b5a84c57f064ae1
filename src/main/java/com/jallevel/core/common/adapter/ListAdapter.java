/*
 * Holds a data list but leaves the item count and item views to an IAdapter target. getCount asks
 * the target first and falls back to the base adapter's count when there is no target or the
 * target answers -1. getBView hands every view request straight to the target.
 */
package com.jallevel.core.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器，项数和项视图由目标适配器提供
 */
public class ListAdapter extends BaseAdapter {
	private Context context;// 上下文对象
	private IAdapter target;// 目标适配器接口

	public ListAdapter() {
		// Starts with an empty list, so getList, getDataItem and clear work before setList is
		// called.
		list = new ArrayList();
	}

	/**
	 * 设置目标适配器
	 */
	public void setTarget(IAdapter target) {
		this.target = target;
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
	 * 设置数据列表（null 视为空列表）
	 */
	@Override
	public void setList(List list) {
		this.list = list == null ? new ArrayList() : list;
	}

	/**
	 * 获取数据列表
	 */
	public List getList() {
		return list;
	}

	/**
	 * 获取指定位置数据项
	 */
	public Object getDataItem(int position) {
		return list.get(position);
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 获取数据项数目，目标返回-1时使用列表大小
	 */
	@Override
	public int getCount() {
		if (target == null) {
			return super.getCount();
		}
		int count = target.getCount();
		if (count == -1) {
			return super.getCount();
		}
		return count;
	}

	@Override
	public View getBView(int position, View convertView, ViewGroup parent) {
		// Requires setTarget to have been called first, since every item view is built by the
		// target.
		return target.getView(position, convertView, parent);
	}
}
