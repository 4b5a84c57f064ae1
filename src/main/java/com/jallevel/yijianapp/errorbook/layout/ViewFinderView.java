/*
 * Custom view that draws a scan viewfinder. onSizeChanged computes a centered square, and onDraw
 * shades the area around it, outlines it and draws a scan line, then moves the line on and redraws
 * every ANIMATION_DELAY ms. getFramingRect exposes the square, which stays null until the view has
 * been sized.
 */
package com.jallevel.yijianapp.errorbook.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 扫码取景框：居中正方形框，四周半透明遮罩，框内来回移动的扫描线
 */
public class ViewFinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint();
    private Rect framingRect;
    private int laserY = -1;

    public ViewFinderView(Context context) {
        super(context);
        maskPaint.setColor(Color.parseColor("#60000000"));
        borderPaint.setColor(Color.parseColor("#0BBF7C"));
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp in pixels, for example 11 px at density 2.75.
        borderPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        laserPaint.setColor(Color.parseColor("#0BBF7C"));
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The square's side is three fifths of the shorter side: 1080 by 1920 gives 648, with left
        // 216 and top 636.
        int size = Math.min(w, h) * 3 / 5;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        framingRect = new Rect(left, top, left + size, top + size);
        laserY = top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (framingRect == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Rect f = framingRect;
        // Four bands cover the areas above, left of, right of and below the frame, leaving the
        // frame itself unshaded.
        canvas.drawRect(0, 0, width, f.top, maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, width, f.bottom, maskPaint);
        canvas.drawRect(0, f.bottom, width, height, maskPaint);
        canvas.drawRect(f, borderPaint);
        canvas.drawRect(f.left + 2, laserY - 1, f.right - 2, laserY + 2, laserPaint);
        // The line moves 5 px per frame and goes back to the top once it passes the bottom.
        laserY += 5;
        if (laserY > f.bottom) {
            laserY = f.top;
        }
        // Only the frame area is invalidated, 20 ms later, so each draw schedules the next one and
        // the animation keeps running.
        postInvalidateDelayed(ANIMATION_DELAY, f.left, f.top, f.right, f.bottom);
    }
}
