package com.jallevel.core.common.adapter;

import android.support.v4.app.Fragment;

/**
 * ViewPager目标适配器接口
 */
public interface IViewPageAdapter {

	/**
	 * 获取指定位置的页面
	 */
	public Fragment getItem(int position);

	/**
	 * 获取页面数目
	 */
	public int getCount();
}
