/*
 * Adds full-row headers to a GridView. Each header view is wrapped in a FrameLayout that measures
 * at the grid's content width, and setAdapter wraps the data adapter in HeaderAdapter whenever
 * headers exist. HeaderAdapter puts numColumns positions per header before the data. The first
 * position of each such row returns the header, the rest return invisible blanks of the same
 * height, and data positions are shifted down past all header positions.
 */
package com.jallevel.core.common.controls.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加头部的GridView。每个头部独占一整行，占用numColumns个位置
 * (例如2列时第一个数据项的position为2)
 */
public class HSHGridView extends GridView {
    private final List<FrameLayout> headers = new ArrayList<>();
    /**
     * Kept parallel to headers: index i holds whether header i can be selected.
     */
    private final List<Boolean> headerSelectable = new ArrayList<>();
    private ListAdapter mAdapter;

    public HSHGridView(Context context) {
        super(context);
    }

    public HSHGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加头部
     *
     * @param v            头部view
     * @param data         未使用
     * @param isSelectable 头部能否点击选中
     */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        // 头部容器按整个GridView的宽度测量
        FrameLayout container = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Ignores the column-width spec the grid passes in and uses the whole content
                // width, so the header spans the row.
                int width = HSHGridView.this.getMeasuredWidth() - HSHGridView.this.getPaddingLeft()
                        - HSHGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        // A view can have only one parent, and adding it again while attached would throw.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        // Keeps the header's own requested height when it has layout params.
        container.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                v.getLayoutParams() != null ? v.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT));
        headers.add(container);
        headerSelectable.add(isSelectable);
        // Reinstalls the adapter so that a header added after setAdapter is wrapped too.
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // Without headers the adapter is used directly, unwrapped.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    private int getColumns() {
        // getNumColumns can be AUTO_FIT (-1) before the first layout. Clamping to 1 keeps the
        // divisions and modulos below valid.
        return Math.max(1, getNumColumns());
    }

    /**
     * 在数据前插入头部行的Adapter
     */
    private class HeaderAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        private int headerCount() {
            // Example: 2 headers in 3 columns take positions 0 to 5, so data item 0 is at position
            // 6.
            return headers.size() * getColumns();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerCount() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCount() ? null : adapter.getItem(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCount() ? -1 : adapter.getItemId(position - headerCount());
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCount()) {
                return adapter.getView(position - headerCount(), convertView, parent);
            }
            // Example with 3 columns: position 3 gives header 1 and returns the header itself,
            // while positions 4 and 5 get blanks.
            final FrameLayout header = headers.get(position / getColumns());
            if (position % getColumns() == 0) {
                return header;
            }
            // 头部行的其余格子为与头部同高的空白
            View blank = new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Matching the header's height keeps the row's cells level; the width follows
                    // whatever the grid offers.
                    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), header.getMeasuredHeight());
                }
            };
            blank.setVisibility(INVISIBLE);
            return blank;
        }

        @Override
        public int getItemViewType(int position) {
            // The header-or-footer type keeps the grid's recycler from passing header and blank
            // views to the data adapter as convertView.
            return position < headerCount() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : adapter.getItemViewType(position - headerCount());
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Some positions are disabled, so this must report false.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerCount()) {
                // Only the header's first cell can be enabled, and only if that header is
                // selectable; blanks never are.
                return position % getColumns() == 0 && headerSelectable.get(position / getColumns());
            }
            return adapter.isEnabled(position - headerCount());
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its data changes reach the grid directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
