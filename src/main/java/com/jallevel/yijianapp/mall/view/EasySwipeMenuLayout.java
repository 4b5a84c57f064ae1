/*
 * Swipe-to-reveal row: the content child fills the layout, the left menu sits just left of x=0 and
 * the right menu just past the right edge. A menu is opened by scrolling the whole layout, with
 * negative scrollX for the left menu and positive for the right. onInterceptTouchEvent takes over
 * horizontal drags past the touch slop, and taps on the content while a menu is open. onTouchEvent
 * moves scrollX within the menu widths and, on release, snaps open or closed. Snaps are animated
 * through the Scroller and computeScroll.
 */
package com.jallevel.yijianapp.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.jallevel.yijianapp.R;

/**
 * 侧滑菜单布局：id 为 content 的子 View 是内容，排在它前面的子 View 是左菜单，后面的是右菜单。
 * 左右滑动露出菜单，点菜单回调 OnMenuClickListener 并收起。
 */
public class EasySwipeMenuLayout extends ViewGroup {

    public enum State {
        LEFTOPEN, RIGHTOPEN, CLOSE
    }

    public interface OnMenuClickListener {
        void onLeft();

        void onRight();
    }

    /**
     * Drives the animated snaps started in handlerSwipeMenu; computeScroll applies each step.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private View contentView, leftView, rightView;
    private float downX, downY, lastX;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        contentView = findViewById(R.id.content);
        // With no child whose id is content, index stays 0, the first child becomes the content,
        // and there is no left menu.
        int index = contentView == null ? 0 : indexOfChild(contentView);
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        leftView = index > 0 ? getChildAt(index - 1) : null;
        // Only the children right next to the content become menus; for children [A, content, B],
        // A is left and B is right. Other children are neither measured nor laid out here.
        rightView = index + 1 < getChildCount() ? getChildAt(index + 1) : null;
    }

    public void setOnMenuClickListener(final OnMenuClickListener listener) {
        if (contentView == null) {
            // Finds the children lazily in case onFinishInflate has not run, as with a layout
            // built in code.
            findViews();
        }
        if (leftView != null) {
            leftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu starts closing before the listener runs.
                    handlerSwipeMenu(State.CLOSE);
                    listener.onLeft();
                }
            });
        }
        if (rightView != null) {
            rightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerSwipeMenu(State.CLOSE);
                    listener.onRight();
                }
            });
        }
    }

    /**
     * 打开左/右菜单或收起
     */
    public void handlerSwipeMenu(State state) {
        int target = 0;
        if (state == State.LEFTOPEN && leftView != null) {
            // The left menu lies at negative x, so a left menu 120px wide opens at scrollX -120.
            target = -leftView.getMeasuredWidth();
        } else if (state == State.RIGHTOPEN && rightView != null) {
            target = rightView.getMeasuredWidth();
        }
        // 已在目标位置时不再滚动（零距离的滚动也会重绘 250 毫秒）
        if (target == getScrollX()) {
            return;
        }
        // A 250ms animation from the current scrollX; invalidate leads to computeScroll, which
        // applies each frame.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame until the Scroller reports it has finished.
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            findViews();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            height = contentView.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                // Only with an UNSPECIFIED width does the layout take the content's width;
                // otherwise it uses the full width from the spec.
                width = contentView.getMeasuredWidth();
            }
        }
        // Menus are forced to the content's height; their width follows their own layout params,
        // capped at the layout's width.
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        for (View menu : new View[]{leftView, rightView}) {
            if (menu != null) {
                menu.measure(getChildMeasureSpec(menuWidth, 0, menu.getLayoutParams().width), menuHeight);
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (leftView != null) {
            // Both menus lie outside the layout's bounds and only come into view when scrollX
            // moves.
            leftView.layout(-leftView.getMeasuredWidth(), 0, 0, height);
        }
        if (rightView != null) {
            rightView.layout(width, 0, width + rightView.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    // A touch during a snap stops the animation where it is, so the user can grab
                    // the row mid-move.
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The horizontal move must pass the slop and beat the vertical move; the parent is
                // then told not to intercept, and returning true sends the rest of the gesture to
                // onTouchEvent.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单打开时点内容区域只收起
                if (getScrollX() != 0 && ev.getX() + getScrollX() >= 0 && ev.getX() + getScrollX() <= getWidth()) {
                    handlerSwipeMenu(State.CLOSE);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on down keeps the gesture coming here when no child took the
                // down.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Starts a drag here for gestures that were not intercepted, such as ones that
                // reached this method straight from the down.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int min = leftView == null ? 0 : -leftView.getMeasuredWidth();
                    int max = rightView == null ? 0 : rightView.getMeasuredWidth();
                    // A finger moving left (x below lastX) raises scrollX toward the right menu;
                    // the result is clamped between the left and right menu widths.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(min, Math.min(max, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int scrollX = getScrollX();
                // Integer half width: for a right menu 120px wide, a release at scrollX 70 opens
                // it (70 > 60), while 50 closes it.
                if (rightView != null && scrollX > rightView.getMeasuredWidth() / 2) {
                    handlerSwipeMenu(State.RIGHTOPEN);
                } else if (leftView != null && -scrollX > leftView.getMeasuredWidth() / 2) {
                    handlerSwipeMenu(State.LEFTOPEN);
                } else {
                    handlerSwipeMenu(State.CLOSE);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
