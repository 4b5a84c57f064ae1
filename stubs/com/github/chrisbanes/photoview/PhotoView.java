// 代替 PhotoView 的 PhotoView:可双指缩放、双击放大、放大后拖动的 ImageView
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    /**
     * The library's defaults are 1, 1.75 and 3, and its double tap steps through all three levels;
     * here the middle level is 2 and a double tap only toggles 1 and 2.
     */
    private static final float MIN_SCALE = 1f, MID_SCALE = 2f, MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getScaleX() < MID_SCALE ? MID_SCALE : MIN_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScaleX() <= MIN_SCALE) {
                    return false;
                }
                moveTo(getTranslationX() - distanceX * getScaleX(), getTranslationY() - distanceY * getScaleY());
                return true;
            }
        });
    }

    /** 缩放限制在 1~3 倍,回到 1 倍时复位 */
    private void zoomTo(float scale) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // The library zooms through the image matrix; this stub scales and shifts the whole view
        // instead.
        setScaleX(scale);
        setScaleY(scale);
        moveTo(getTranslationX(), getTranslationY());
    }

    /** 拖动不超过放大后多出的范围 */
    private void moveTo(float x, float y) {
        float maxX = getWidth() * (getScaleX() - 1) / 2, maxY = getHeight() * (getScaleY() - 1) / 2;
        setTranslationX(Math.max(-maxX, Math.min(maxX, x)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, y)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        if (getScaleX() > MIN_SCALE && getParent() != null) {
            // 放大时不让外层(如 ViewPager)抢走拖动
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
