/*
 * Builds a pager whose pages come from the subclass through IViewPageAdapter. The ViewPageAdapter
 * gets the support fragment manager and this activity, and the subclass's getCount and getItem
 * supply the pages. Each page selection is passed on to the overridable onPageSelected.
 */
package com.jallevel.core.common.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jallevel.core.common.adapter.IViewPageAdapter;
import com.jallevel.core.common.adapter.ViewPageAdapter;

/**
 * 多页面（ViewPager + Fragment）活动类
 * <p>
 * 子类先 setContentView，再调用 super.createContentView；实现 getViewPagerId、getCount、getItem，
 * 可重写 onPageSelected。
 */
public abstract class ViewStackActivity extends BaseActivity implements IViewPageAdapter {
    /** 页面容器 */
    protected ViewPager viewPager;
    /** 页面适配器 */
    protected ViewPageAdapter adapter;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(getViewPagerId());
        adapter = new ViewPageAdapter(getSupportFragmentManager(), this);
        adapter.setTarget(this);
        viewPager.setAdapter(adapter);
        // 保留全部页面：离开再回来不重建页面视图，直接切到的页面在可见前已创建
        viewPager.setOffscreenPageLimit(getCount());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The qualifier is needed because an unqualified call would resolve to the
                // listener's own onPageSelected and recurse forever.
                ViewStackActivity.this.onPageSelected(position);
            }
        });
    }

    /**
     * 获取ViewPager的id
     */
    protected abstract int getViewPagerId();

    /**
     * 页面切换，子类重写
     */
    public void onPageSelected(int position) {
    }
}
