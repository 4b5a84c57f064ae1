/*
 * A horizontal row of equal-width TextView tabs built from the given titles, with a gradient bar
 * drawn under the current tab. setViewPager creates the tabs and registers this view as the
 * pager's page listener. onPageScrolled stores the page and scroll fraction in currentTab and
 * offset and redraws, and onDraw slides the bar between the current tab and the next.
 * onPageSelected restyles the tab text. Tapping a tab moves the pager to that page.
 */
package com.jallevel.yijianapp.listen.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签栏：标题平分宽度，选中标签下方画渐变指示条，跟随 ViewPager 滑动
 */
public class GradientTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * The bar's gradient runs from COLOR_START on the left to COLOR_END on the right; COLOR_END is
     * also the selected tab's text color.
     */
    private static final int COLOR_START = Color.parseColor("#3ED6A0");
    private static final int COLOR_END = Color.parseColor("#0BBF7C");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * Reused on every draw; only its shader is replaced each frame.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private ViewPager viewPager;
    private boolean indicatorWidthEqualTitle;
    private int currentTab;
    private float offset;

    public GradientTabLayout(Context context) {
        this(context, null);
    }

    public GradientTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default when it has no background; without this call the
        // bar would never be drawn.
        setWillNotDraw(false);
    }

    /**
     * true：指示条与标题文字等宽；false：与整个标签等宽
     */
    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        this.indicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        // Calling this again replaces the old tabs instead of adding to them.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GradientTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Removing first keeps the listener from being registered twice when the same pager is set
        // again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        offset = 0;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_END : COLOR_NORMAL);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there are no tabs, or when the pager index is past the last tab
        // because there are fewer titles than pages.
        if (getChildCount() == 0 || currentTab >= getChildCount()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = indicatorLeft(currentTab);
        float right = indicatorRight(currentTab);
        if (offset > 0 && currentTab + 1 < getChildCount()) {
            // Linear interpolation toward the next tab: tab 0 spans 0–100, tab 1 spans 100–200,
            // and offset 0.5 draws the bar over 50–150.
            left += (indicatorLeft(currentTab + 1) - left) * offset;
            right += (indicatorRight(currentTab + 1) - right) * offset;
        }
        // 3dp tall at the bottom edge; a corner radius of half the height gives rounded ends.
        float height = 3 * density;
        indicatorRect.set(left, getHeight() - height, right, getHeight());
        // A new shader is made each draw because the gradient end points follow the moving left
        // and right edges.
        indicatorPaint.setShader(new LinearGradient(left, 0, right, 0, COLOR_START, COLOR_END, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(indicatorRect, height / 2, height / 2, indicatorPaint);
    }

    private float indicatorLeft(int i) {
        TextView tab = (TextView) getChildAt(i);
        if (!indicatorWidthEqualTitle) {
            return tab.getLeft();
        }
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        // Centres the bar under the text: a 200px tab with 80px of text starts the bar 60px in
        // from the tab's left edge.
        return tab.getLeft() + (tab.getWidth() - textWidth) / 2;
    }

    private float indicatorRight(int i) {
        TextView tab = (TextView) getChildAt(i);
        if (!indicatorWidthEqualTitle) {
            return tab.getRight();
        }
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        return tab.getRight() - (tab.getWidth() - textWidth) / 2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only position and offset change while scrolling; text styling is updated in
        // onPageSelected.
        currentTab = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        offset = 0;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
