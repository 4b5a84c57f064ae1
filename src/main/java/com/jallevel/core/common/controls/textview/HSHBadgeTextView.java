/*
 * Draws a text view with a badge in its top-right corner: a filled circle in tipsColor with
 * tipsText drawn over it in tipsTextColor. initAttr reads the badge settings from the
 * HSHBadgeTextView styleable and builds the one Paint that onDraw and getFontHeight share.
 * onLayout caches the view width, which onDraw uses to place the badge. setShowTips and
 * setTipsText change state and request a redraw. Nothing is drawn unless showTips is true and
 * tipsText is non-empty.
 */
package com.jallevel.core.common.controls.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jallevel.core.common.utils.WidgetUtil;
import com.jallevel.yijianapp.R;

/**
 * 右上角带红点提示的文本控件
 */
public class HSHBadgeTextView extends AppCompatTextView {
    //提示信息类型
    public enum TipsType {
        CIRCLE, ROUNDRECT
    }

    //字体大小
    private int tipsFontSize;
    //默认宽度
    private int DEFAULT_WIDTH = 400;
    //默认高度
    private int DEFAULT_HEIGHT = 100;
    //画笔
    private Paint mPaint;
    //上下文对象
    private Context mContext;
    //提示圆点颜色
    private int tipsColor;
    //宽度
    private int width;
    //高度
    private int height;
    //设置是否显示提示
    private boolean showTips = false;
    //提示图标的属性，显示的样式/颜色/背景/大小/其他
    private String tips;
    /**
     * Badge circle radius in pixels. It also scales the text offsets in onDraw: 1.4 or 1.6 times
     * it from the right edge, and 0.7 times it from the top.
     */
    private int tipsRadius;
    private String tipsText;
    private int tipsTextColor;
    /**
     * Measured width of tipsText at tipsFontSize. onDraw measures it again on every draw, so it
     * always matches the current text.
     */
    private float textWidth;

    public HSHBadgeTextView(Context context) {
        super(context);
        initAttr(context, null);
    }

    public HSHBadgeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public HSHBadgeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttr(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.HSHBadgeTextView);
        //获取属性总个数
        int count = typedArray.getIndexCount();
        // Only attributes actually set in XML are visited, so the defaults are assigned before
        // the loop and kept for any attribute left unset.
        tipsColor = Color.RED;
        tipsFontSize = WidgetUtil.dip2px(context, 10);
        tipsRadius = WidgetUtil.dip2px(context, 10);
        tipsTextColor = Color.WHITE;
        for (int i = 0; i < count; i++) {
            // getIndex gives the styleable position of the i-th attribute actually set. The switch
            // maps 0 to showTips, 1 to tipsColor, 2 to tipsFontSize, 3 to tipsRadius, 4 to
            // tipsText and 5 to tipsTextColor, and ignores any other index.
            int index = typedArray.getIndex(i);
            //按 R.styleable.HSHBadgeTextView 中的属性下标取值
            switch (index) {
                case 0:
                    showTips = typedArray.getBoolean(index, false);
                    break;
                case 1:
                    tipsColor = typedArray.getColor(index, Color.RED);
                    break;
                case 2:
                    tipsFontSize = typedArray.getDimensionPixelSize(index, WidgetUtil.dip2px(context, 10));
                    break;
                case 3:
                    tipsRadius = typedArray.getDimensionPixelSize(index, WidgetUtil.dip2px(context, 10));
                    break;
                case 4:
                    tipsText = typedArray.getString(index);
                    break;
                case 5:
                    tipsTextColor = typedArray.getColor(index, Color.WHITE);
                    break;
            }
        }
       // Recycled only after the loop, because the array must not be read once it goes back to the
       // pool.
       typedArray.recycle();
        // One Paint is shared by onDraw and getFontHeight, and its text size is set to
        // tipsFontSize here.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(tipsFontSize);
        if (tipsText != null) {
            // Text from XML of at most two characters is kept as it is; anything longer becomes
            // "...", so "123" is stored as "...". This shortening happens only here, not in
            // setTipsText.
            if (tipsText.length() <= 2) {
                textWidth = mPaint.measureText(tipsText, 0, tipsText.length());
            } else {
                tipsText = "...";
                textWidth = mPaint.measureText(tipsText, 0, tipsText.length());
            }
        }
    }


    /**
     * 设置是否显示提示信息
     */
    public void setShowTips(boolean showTips) {
        // Turning this on still draws nothing while tipsText is null or empty.
        this.showTips = showTips;
        //重新绘制控件
        invalidate();
    }

    /**
     * 设置提示的数字
     *
     * @param text 提示内容，要求字数不能超过两位
     */
    public void setTipsText(String text) {
        // Stored as given, without the two-character shortening that initAttr applies, so onDraw
        // measures and draws text of whatever length arrives.
        this.tipsText = text;
        //重新绘制控件
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure has already set a size. The branches below replace it only when a
        // dimension is AT_MOST, so if neither axis is AT_MOST the superclass result stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取控件在宽度上的规格
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //获取布局文件设置的宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //获取控件在高度上的规格
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //获取布局文件设置的高度
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Each AT_MOST axis is capped at DEFAULT_WIDTH or DEFAULT_HEIGHT, both taken as dp and
        // converted by dip2px. For example, if dip2px gives 1200 for DEFAULT_WIDTH and the parent
        // allows 1080, the width is 1080. An axis that is not AT_MOST takes its raw spec size.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(Math.min(WidgetUtil.dip2px(mContext, DEFAULT_WIDTH), width), Math.min(WidgetUtil.dip2px(mContext, DEFAULT_HEIGHT), height));
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(Math.min(WidgetUtil.dip2px(mContext, DEFAULT_WIDTH), width), height);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, Math.min(WidgetUtil.dip2px(mContext, DEFAULT_HEIGHT), height));
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw, which anchors the badge to the right edge held in width.
        width = this.getWidth();
        height = this.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showTips || TextUtils.isEmpty(tipsText)) {
            return;
        }
        // The circle is centred at (width - 2r, r), so it spans width - 3r to width - r across and
        // 0 to 2r down, leaving a gap of r at the right edge.
        mPaint.setColor(tipsColor);
        //绘制圆形
        canvas.drawCircle(width - tipsRadius * 2, tipsRadius, tipsRadius, mPaint);
        textWidth = mPaint.measureText(tipsText, 0, tipsText.length());
        mPaint.setColor(tipsTextColor);
        // The x offset centres the text on the circle. With r = 30 and one character 20 px wide, x
        // = width - 20 - 48 = width - 68, so the text runs to width - 48, close to the circle
        // centre at width - 60. Text of two or more characters uses the smaller 1.4r shift. The
        // baseline is 0.7r plus half the font height.
        if (tipsText.length() >= 2) {
            canvas.drawText(tipsText, (int) (width - textWidth - tipsRadius * 1.4), (int) (tipsRadius * 0.7) + getFontHeight(tipsFontSize) / 2, mPaint);
        } else {
            canvas.drawText(tipsText, (int) (width - textWidth - tipsRadius * 1.6), (int) (tipsRadius * 0.7) + getFontHeight(tipsFontSize) / 2, mPaint);
        }
    }


    /**
     * 获取字体的高度度
     *
     * @param fontSize 字体大小
     */
    public int getFontHeight(float fontSize) {
        // Sets the shared Paint's text size as a side effect. onDraw passes tipsFontSize, so the
        // size stays the same, but any other value would change the badge text on later draws.
        mPaint.setTextSize(fontSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Distance from the top of the tallest glyph down to the descent line, rounded up, plus 2
        // px.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

}
