/*
 * Fills the view with a horizontal row of slanted stripes that alternate between two fixed
 * gradients. Every constructor calls initAttr to read stripe width, gap and slant from XML once.
 * onDraw then clips the canvas to each stripe in turn and paints it with the shared Paint.
 */
package com.jallevel.yijianapp.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jallevel.yijianapp.R;

/**
 * 彩条View
 */
public class ColorLineView extends View {
    /**
     * These are pixel values from getDimension. lean_degree is the horizontal shift of a stripe's
     * top edge from its bottom edge, not an angle.
     */
    private float item_width, separation_width,lean_degree;
    private int first_color,second_color;
    private Paint paint = new Paint();
    public ColorLineView(Context context) {
        super(context, null);
        initAttr(context, null);
    }

    public ColorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context,attrs);
    }

    public ColorLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context,attrs);
    }
    public void initAttr(Context context, AttributeSet attrs){
        // When an attribute isn't set, the defaults below apply as raw pixels, not dp.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorLineView);
        item_width = ta.getDimension(R.styleable.ColorLineView_item_width,20);
        separation_width = ta.getDimension(R.styleable.ColorLineView_separation_width,20);
        lean_degree = ta.getDimension(R.styleable.ColorLineView_lean_degree,5);
        first_color = ta.getColor(R.styleable.ColorLineView_first_color, Color.RED);
        second_color = ta.getColor(R.styleable.ColorLineView_second_color, Color.GREEN);
        ta.recycle();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        // One extra stripe covers the partial period at the right edge. For example, width 100
        // with item 20 and gap 20 gives 100/40+1 = 3 stripes.
        int count = (item_width + separation_width) == 0 ? 0
                : (width / (int)(item_width + separation_width) + 1);
        for (int i = 0; i < count; i++) {
            // Each clipPath narrows the current clip. Saving and restoring per stripe keeps one
            // stripe's clip from cutting off the next.
            canvas.save();
            // 裁剪画布，也就是设置画图区域
            path.reset();
            float start = (item_width + separation_width) * i;
            // end is start + item_width, so the gap follows each stripe. With 20/20 and lean 5,
            // stripe 1 spans 40–60 at the bottom and 45–65 at the top.
            float end = item_width * (i + 1) + separation_width * i;
            path.moveTo(start + lean_degree, 0); // 左上点的位置
            path.lineTo(start, height); // 左下点的位置
            path.lineTo(end, height);   // 右下点的位置
            path.lineTo(end + lean_degree, 0); // 右上点的位置
            canvas.clipPath(path);
            if (i % 2 == 0) {
                LinearGradient linearGradient = new LinearGradient(start, 0 , end, height, Color.parseColor("#FA5329"), Color.parseColor("#F92F2F"), Shader.TileMode.CLAMP);
                paint.setShader(linearGradient);
                // drawPaint fills the whole clip, so only the stripe shape receives the diagonal
                // gradient.
                canvas.drawPaint(paint);
            } else {
                LinearGradient linearGradient = new LinearGradient(start, 0 , end, height, Color.parseColor("#555555"), Color.parseColor("#080808"), Shader.TileMode.CLAMP);
                paint.setShader(linearGradient);
                canvas.drawPaint(paint);
            }
            canvas.restore();
        }
    }
}
