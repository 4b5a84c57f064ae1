/*
 * Shows adapter views side by side in a horizontal LinearLayout inside a HorizontalScrollView.
 * refresh runs on setAdapter and on every change the adapter reports. For each position it passes
 * the current child at that index as convertView, swaps in whatever comes back if it differs, and
 * drops children beyond the count.
 */
package com.jallevel.core.common.controls.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动列表，数据变化时按Adapter重建各项(复用原有子view)
 */
public class HSHHorizontalListView extends HorizontalScrollView {
    private final LinearLayout content;
    private HSHHorizontalListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    public HSHHorizontalListView(Context context) {
        this(context, null);
    }

    public HSHHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow past the viewport so it can scroll.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(HSHHorizontalListAdapter adapter) {
        // Detached so that changes in a replaced adapter no longer trigger refresh.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Old children are dropped so the new adapter never receives them as convertView.
        content.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refresh();
    }

    private void refresh() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < content.getChildCount() ? content.getChildAt(i) : null;
            View view = adapter.getView(i, old, content);
            if (view != old) {
                if (old != null) {
                    content.removeViewAt(i);
                }
                // If the adapter returned a child already in the row, that child is removed first,
                // since a view cannot be added twice.
                if (view.getParent() == content) {
                    content.removeView(view);
                }
                content.addView(view, i);
            }
        }
        while (content.getChildCount() > count) {
            // Example: 5 children and a count of 3 remove index 3 twice.
            content.removeViewAt(count);
        }
    }
}
