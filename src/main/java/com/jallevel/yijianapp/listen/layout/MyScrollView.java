/*
 * A ScrollView that forwards every scroll position change to one optional listener and turns off
 * overscroll by passing zero overscroll limits to the base class.
 */
package com.jallevel.yijianapp.listen.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    /**
     * Holds a single listener; setting another replaces it, and null stops forwarding.
     */
    private ScrollViewListener scrollViewListener = null;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ScrollViewListener {
        void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
    }

    /*
     * 滑动监听，将滚动变化转发给监听器。
     * 参数从左到右的含义：
     * l: 滑动后，当前View的Scroll_X.
     * t：滑动后当前View的Scroll_Y.
     * oldl：滚动前当前View的Scroll_X.
     * oldt：滚动前当前View的Scroll_Y.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The base class runs first; the listener then gets this view plus new and old scroll
        // offsets in the same order.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    // 禁止越界滚动
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Passing zero for both maximum overscroll distances keeps the content from being dragged
        // past its edges, whatever limits the caller asked for.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, 0, 0, isTouchEvent);
    }
}
