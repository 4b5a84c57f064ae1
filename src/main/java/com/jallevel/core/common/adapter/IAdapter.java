package com.jallevel.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 目标适配器接口，由页面提供项数和项视图
 */
public interface IAdapter {

	/**
	 * 获取数据项数目，-1 表示使用数据列表大小
	 */
	public int getCount();

	/**
	 * 获取指定位置视图
	 */
	public View getView(int position, View convertView, ViewGroup parent);
}
