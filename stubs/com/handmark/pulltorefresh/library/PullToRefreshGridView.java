// 代替 Android-PullToRefresh 的 PullToRefreshGridView(本项目改过的版本:内部是带头部的 HSHGridView)
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jallevel.core.common.controls.listview.HSHGridView;

public class PullToRefreshGridView extends PullToRefreshBase<HSHGridView> {
    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HSHGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new HSHGridView(context, attrs);
    }

    /** 在表格上方加一个整行的头部,须在 setAdapter 之前调用 */
    public void addHeadView(View view) {
        // The library's PullToRefreshGridView offers no such method.
        getRefreshableView().addHeaderView(view, null, false);
    }
}
