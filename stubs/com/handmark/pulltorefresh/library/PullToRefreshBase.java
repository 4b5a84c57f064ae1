// 代替 Android-PullToRefresh 的 PullToRefreshBase:包住列表的 LinearLayout,列表在顶部下拉/在底部上拉超过一段距离松手即回调刷新
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
    /** 拉动距离的一半超过它(dp)松手才刷新 */
    private static final int REFRESH_DISTANCE_DP = 60;

    private final T mRefreshableView;
    private final TextView mHeaderLabel;
    private final TextView mFooterLabel;
    private final int mTouchSlop;
    /**
     * The library fires a refresh once the pull passes the height of its loading header; this stub
     * uses a fixed 60 dp against half the finger's travel.
     */
    private final int mRefreshDistance;
    /** 默认两头都能拉,ListFragment/PageFragment 等按需改 */
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mOnRefreshListener;
    private float mDownY;
    /** 0 未拖动,1 下拉,-1 上拉 */
    private int mPullDirection;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        mHeaderLabel = createLabel(context);
        mFooterLabel = createLabel(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(android.R.id.list);
        addView(mHeaderLabel);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLabel);
    }

    /** 建立被包住的列表,attrs 为本控件在布局中的属性 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        label.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return label;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    /** 刷新结束,收起提示 */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPullDirection = 0;
        showLabel(mHeaderLabel, 0, null);
        showLabel(mFooterLabel, 0, null);
    }

    /**
     * The library slides the whole layout to show a loading view with an icon and animation; this
     * stub grows a plain text row instead, with no animation on completion.
     */
    private static void showLabel(TextView label, int height, String text) {
        label.setText(text);
        label.getLayoutParams().height = height;
        label.setVisibility(height > 0 ? VISIBLE : GONE);
        label.requestLayout();
    }

    /** 按拉动方向判断能否开始拖动:下拉要求列表已在顶部,上拉要求已到底部 */
    private boolean startPull(float dy) {
        if (dy > mTouchSlop && mMode != Mode.DISABLED && !mRefreshableView.canScrollVertically(-1)) {
            mPullDirection = 1;
        } else if (dy < -mTouchSlop && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1)) {
            mPullDirection = -1;
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return mPullDirection != 0 || startPull(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection != 0 || startPull(dy)) {
                    int distance = (int) Math.max(0, dy * mPullDirection / 2);
                    boolean ready = distance >= mRefreshDistance;
                    if (mPullDirection > 0) {
                        showLabel(mHeaderLabel, distance, ready ? "松开刷新" : "下拉刷新");
                    } else {
                        showLabel(mFooterLabel, distance, ready ? "松开加载更多" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection != 0 && dy * mPullDirection / 2 >= mRefreshDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(mPullDirection > 0);
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return false;
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        if (fromStart) {
            showLabel(mHeaderLabel, mRefreshDistance, "正在刷新...");
        } else {
            showLabel(mFooterLabel, mRefreshDistance, "正在加载...");
        }
        if (mOnRefreshListener == null) {
            onRefreshComplete();
        } else if (fromStart) {
            mOnRefreshListener.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    /** 可拉动的方向 */
    public enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 只能下拉 */
        PULL_FROM_START,
        /** 下拉刷新、上拉加载都可以 */
        BOTH
    }

    /** 下拉与上拉分开回调 */
    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
