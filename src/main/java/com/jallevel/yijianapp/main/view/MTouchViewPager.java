/*
 * A ViewPager that still sees multi-finger gestures after a child has blocked interception,
 * tracking the child's last request in mIsDisallowIntercept.
 */
package com.jallevel.yijianapp.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MTouchViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false;

    public MTouchViewPager(Context context) {
        super(context);
    }
    public MTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // For events with two or more pointers the block is lifted only for this dispatch, so the
        // pager's own intercept check runs, and then it is set again; each toggle also passes to
        // the parent and updates the flag.
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

}
