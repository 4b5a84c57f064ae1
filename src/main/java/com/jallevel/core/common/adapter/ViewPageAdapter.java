/*
 * A fragment pager adapter that gets its fragments and page count from an IViewPageAdapter target,
 * which must be set before the pager asks. After each notifyDataSetChanged, the next getCount
 * calls to getItemPosition return POSITION_NONE, so the pager drops the existing fragments and
 * asks for them again.
 */
package com.jallevel.core.common.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager适配器
 * 
 */
public class ViewPageAdapter extends FragmentPagerAdapter {

	/**
	 * Counts down how many getItemPosition calls are still answered with POSITION_NONE after the
	 * last notify.
	 */
	private int mChildCount = 0;
	private IViewPageAdapter target;
	/**
	 * Set only by the two-argument constructor and not read in this class.
	 */
	protected Activity activity;

	public ViewPageAdapter(FragmentManager fm) {
		super(fm);
	}
	public ViewPageAdapter(FragmentManager fm,Activity activity) {
		super(fm);
		this.activity = activity;
	}
	/**
	 * 设置目标适配器
	 */
	public void setTarget(IViewPageAdapter target) {
		this.target = target;
	}
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		return target.getItem(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		if (mChildCount > 0) {
			// For example, after a notify with 3 pages the next three calls return POSITION_NONE
			// and the fourth falls back to super, which by default reports the position as
			// unchanged.
			mChildCount--;
			// 当有缓存过的fragments时返回-2,此时fragments会重建
            return POSITION_NONE;
        }  
        return super.getItemPosition(object);
	}

	@Override
	public void notifyDataSetChanged() {
		// Set before super notifies, so the getItemPosition calls it triggers already see the
		// countdown.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return target.getCount();
	}
}
