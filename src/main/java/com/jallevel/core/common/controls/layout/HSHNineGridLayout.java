/*
 * Lays out a list of image URLs as square cells in three columns. refresh rebuilds the children
 * from mUrlList. A single URL may be handed to the subclass to show as a large image. Otherwise up
 * to nine cells are made, or all of them when show-all is set, and if some URLs are left out a dim
 * "+n" TextView is added as the last child. onMeasure gives every child the same square size, and
 * onLayout places them row by row with the overlay on the last image's cell.
 */
package com.jallevel.core.common.controls.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallevel.core.common.controls.image.HSHRatioImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片控件：一张图显示大图，多张图按3列排列；
 * 不显示全部时最多显示9张，第9张上显示"+n"(n为未显示的张数)。
 * 图片加载与点击由子类实现
 */
public abstract class HSHNineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    protected Context mContext;
    protected List<String> mUrlList = new ArrayList<>();
    /**
     * 图片间距(px)
     */
    private int mSpacing = 3;
    /**
     * Read only by refresh, so a change takes effect at the next setUrlList.
     */
    private boolean mIsShowAll = false;
    /**
     * 单张图由displayOneImage显示为大图
     */
    private boolean mOneBig;
    /**
     * Non-null only when the overlay exists. It is then always the last child, which getImageCount
     * and onLayout depend on.
     */
    private TextView mMoreView;

    public HSHNineGridLayout(Context context) {
        this(context, null);
    }

    public HSHNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * @param isShowAll true显示全部图片，false最多显示9张
     */
    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    /**
     * @param spacing 图片间距(px)
     */
    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    /**
     * 设置图片地址并刷新
     */
    public void setUrlList(List urlList) {
        // Each element is converted with String.valueOf, so a null entry becomes the text "null".
        // A null list gives an empty one, which hides the view.
        mUrlList = new ArrayList<>();
        if (urlList != null) {
            for (Object o : urlList) {
                mUrlList.add(String.valueOf(o));
            }
        }
        refresh();
    }

    private void refresh() {
        removeAllViews();
        mMoreView = null;
        // Clears state left from the previous list before the children are rebuilt.
        mOneBig = false;
        int size = mUrlList.size();
        setVisibility(size > 0 ? VISIBLE : GONE);
        if (size == 1) {
            String url = mUrlList.get(0);
            HSHRatioImageView imageView = createImageView(0, url);
            addView(imageView);
            // Before the first layout getWidth is 0, so the screen width stands in. For example, a
            // 1080 px screen with 30 px padding on each side gives 1020.
            int parentWidth = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels)
                    - getPaddingLeft() - getPaddingRight();
            // 返回true表示未自行处理，按普通格子显示
            if (displayOneImage(imageView, url, parentWidth)) {
                displayImage(imageView, url);
            } else {
                mOneBig = true;
            }
        } else {
            // Example: 12 URLs without show-all make 9 cells and an overlay reading "+3".
            int count = mIsShowAll ? size : Math.min(size, MAX_COUNT);
            for (int i = 0; i < count; i++) {
                HSHRatioImageView imageView = createImageView(i, mUrlList.get(i));
                addView(imageView);
                displayImage(imageView, mUrlList.get(i));
            }
            if (size > count) {
                // 盖在最后一张图上，不接收点击
                mMoreView = new TextView(mContext);
                mMoreView.setText("+" + (size - count));
                mMoreView.setTextColor(Color.WHITE);
                mMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                mMoreView.setGravity(Gravity.CENTER);
                mMoreView.setBackgroundColor(0x66000000);
                addView(mMoreView);
            }
        }
        requestLayout();
    }

    private HSHRatioImageView createImageView(final int i, final String url) {
        HSHRatioImageView imageView = new HSHRatioImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is passed, including URLs beyond the ninth that have no cell.
                onClickImage(i, url, mUrlList);
            }
        });
        return imageView;
    }

    private int getImageCount() {
        return mMoreView == null ? getChildCount() : getChildCount() - 1;
    }

    /**
     * 格子边长：单张大图为可用宽度的2/3，否则为3列平分
     */
    private int getCellSize(int availWidth) {
        if (mOneBig) {
            return availWidth * 2 / 3;
        }
        // Example: 1020 px available and 3 px spacing give (1020 - 6) / 3 = 338 px cells. In big
        // mode the same width gives 680.
        return Math.max(0, (availWidth - mSpacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int cell = getCellSize(width - getPaddingLeft() - getPaddingRight());
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows are rounded up and do not count the overlay. For example, 7 images give 3 rows and
        // a height of 3 × 338 + 2 × 3 = 1020 px plus padding.
        int rows = (getImageCount() + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getImageCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // "+n"与最后一张图同位置
            int index = i < count ? i : count - 1;
            // All children were measured to the same square, so the child's width doubles as the
            // cell size.
            int cell = child.getMeasuredWidth();
            // The column is index mod 3 and the row is index div 3, so index 8 lands in column 2
            // of row 2.
            int left = getPaddingLeft() + (index % COLUMNS) * (cell + mSpacing);
            int top = getPaddingTop() + (index / COLUMNS) * (cell + mSpacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * 显示单张图片
     *
     * @param imageView   图片控件
     * @param url         图片地址
     * @param parentWidth 可用宽度
     * @return false表示已显示为大图，true表示按普通格子显示(随后调用displayImage)
     */
    protected abstract boolean displayOneImage(HSHRatioImageView imageView, String url, int parentWidth);

    /**
     * 显示多张图片中的一张
     */
    protected abstract void displayImage(HSHRatioImageView imageView, String url);

    /**
     * 点击图片
     *
     * @param i       图片序号
     * @param url     图片地址
     * @param urlList 全部图片地址
     */
    protected abstract void onClickImage(int i, String url, List<String> urlList);
}
