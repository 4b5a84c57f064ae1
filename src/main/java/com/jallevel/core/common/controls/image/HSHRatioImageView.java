/*
 * Image view that sets its height from its measured width and a ratio, and tints its drawable
 * while pressed. The ratio comes from the layout or from setRatio. onMeasure replaces the height
 * spec with an exact height of width divided by the ratio; a ratio of 0 leaves the parent's height
 * spec untouched. onTouchEvent adds a color filter on down, clears it on up or cancel, then passes
 * the event to the superclass.
 */
package com.jallevel.core.common.controls.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jallevel.yijianapp.R;

/**
 * 根据长或者宽自适应控件长宽比例改变控件高
 */
public class HSHRatioImageView extends HSHImageView {
    /**
     * 比例
     */
    private float mRatio = 0.0F;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public HSHRatioImageView(Context context) {
        super(context);
    }

    /**
     * 构造器
     *
     * @param context context
     * @param attrs   attrs
     */
    public HSHRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HSHRatioImageView);
        // The ratio is width over height, and 0 means no ratio; only this constructor reads it, so
        // the others start at 0.
        mRatio = a.getFloat(0, 0.0f);
        a.recycle();
    }

    /**
     * 构造器
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public HSHRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置控件比例
     * @param ratio 比例
     */
    public void setRatio(float ratio) {
        // Takes effect at the next measure pass; this method does not request a layout itself.
        mRatio = ratio;
    }

    /**
     * onMeasure
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With a width of 300 and a ratio of 1.5, the height is exactly 200. The cast truncates,
        // so a width of 100 and a ratio of 3 give 33.
        int height = mRatio != 0.0F ? MeasureSpec.makeMeasureSpec((int) (width / mRatio),
                MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, height);
    }

    /**
     * onTouchEvent
     *
     * @param event event
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable d = getDrawable();
                if (d != null) {
                    // mutate() keeps the filter on this drawable's own state instead of state
                    // shared with other drawables from the same resource.
                    d.mutate().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                d = getDrawable();
                if (d != null) {
                    d.mutate().clearColorFilter();
                }
                break;
        }
        // The superclass always receives the event, so its own touch and click handling still
        // runs.
        return super.onTouchEvent(event);
    }

}
