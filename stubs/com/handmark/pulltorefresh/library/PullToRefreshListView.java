// 代替 Android-PullToRefresh 的 PullToRefreshListView:可下拉刷新/上拉加载的 ListView
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    /** 可下拉刷新时列表带一个头部（下拉提示行），点击位置因此比数据下标多 1 */
    @Override
    public void setMode(Mode mode) {
        super.setMode(mode);
        // The library adds this header row when the view is created; here only setMode adds it.
        if (mode != Mode.DISABLED && getRefreshableView().getHeaderViewsCount() == 0) {
            getRefreshableView().addHeaderView(new View(getContext()), null, false);
        }
    }
}
