/*
 * Draws a bitmap background stretched to the view bounds, with wrapped text laid over it. The
 * constructor reads text, colour and size from XML attributes into a TextPaint. onMeasure takes
 * exact sizes and otherwise falls back to a small density-based square. onDraw lazily decodes the
 * bitmap and creates the rectangles and text anchor once, then lays the text out with StaticLayout
 * through textCenter. setmDrawText swaps the text and asks for a redraw.
 */
package com.jallevel.yijianapp.listen.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jallevel.yijianapp.R;

/**
 * 带背景图的文字视图
 *
 */
public class ListenCircleView extends View {

    //默认的外部圆圈颜色
    private static final int DEFAULT_COLOR = Color.parseColor("#B9E6F9");

    //圆圈画笔
    private Paint mDrawPoint;
    /**
     * Set in onMeasure and read by onDraw for the target rectangle and the text wrap width.
     */
    private int mWidth, mHeight;
    //画笔宽度
    private int strokeWidth = 15;
    //内部背景图
    private Bitmap drawBitmap;
    //绘制的背景图矩形
    private Rect srcRect;
    //背景图绘制的目标矩形
    private Rect desRect;
    //文字位置
    private Point mPoint;
    //文字
    private String mDrawText = "";
    private int textColor;
    /**
     * Text size in pixels from the text_size dimension, 30 px when the attribute is absent.
     */
    private float texSize;
    //文本画笔
    private TextPaint mTextPaint;
    //文字额外的padding,单位:px
    private int textPadding = 15;
    private Paint mBitmapPaint;
    private int mCircleColor;

    public ListenCircleView(Context context) {
        this(context, null);
    }

    public ListenCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Switches the view to a software layer before drawing starts, then prepares the paints from
     * XML attributes.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        //禁止硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //初始化画笔1
        mDrawPoint = new Paint();
        mDrawPoint.setStyle(Paint.Style.STROKE);
        mDrawPoint.setStrokeWidth(strokeWidth);
        mDrawPoint.setColor(DEFAULT_COLOR);
        mDrawPoint.setAntiAlias(true);
        //初始化画笔2
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        // Without draw_text in XML the text is empty, and text_color falls back to the ring colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListenCircleView);
        mDrawText = typedArray.getString(R.styleable.ListenCircleView_draw_text);
        if (mDrawText == null) {
            mDrawText = "";
        }
        textColor = typedArray.getColor(R.styleable.ListenCircleView_text_color, DEFAULT_COLOR);
        texSize = typedArray.getDimension(R.styleable.ListenCircleView_text_size, 30);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(texSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(textColor);
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Density is cast to int before multiplying, so density 2.75 gives 2 × 4 = 8 px and 1.5
        // gives 4 px.
        int mStandardSize = (int) getResources().getDisplayMetrics().density * 4;
        // Any non-exact mode, or a zero size, falls back to the standard square, so wrap_content
        // does not size the view to its text.
        if (mWidth == 0 || widthMode != MeasureSpec.EXACTLY) {
            mWidth = mStandardSize;
        }

        if (mHeight == 0 || heightMode != MeasureSpec.EXACTLY) {
            mHeight = mStandardSize;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetricsInt fontMetricsInt;
        // The bitmap is decoded on the first draw only and reused, and srcRect covers the whole
        // image.
        if (drawBitmap == null) {
            drawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_dictation_word);
        }
        if (srcRect == null) {
            srcRect = new Rect(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
        }

        // Created once from the size at the first draw, so a later size change does not resize the
        // background.
        if (desRect == null) {
            desRect = new Rect(0, 0, mWidth, mHeight);
        }

        int y;
        canvas.drawBitmap(drawBitmap, srcRect, desRect, mBitmapPaint);
        fontMetricsInt = mTextPaint.getFontMetricsInt();
        // Half the line height minus the bottom metric moves the baseline so the text sits around
        // the vertical centre, then 20 px more lifts it upward.
        y = getHeight() / 2 + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom - 20;
        if (mPoint == null) {
            // The anchor sits 60 px left of the right edge and is cached like desRect, so it keeps
            // the first-draw size.
            mPoint = new Point(desRect.right - textPadding * 4, y);
        }
        // Wrap width is mWidth - 60 px, at least 0. Lines use 1.2× spacing plus textPadding (15 px).
        textCenter(mDrawText, mTextPaint, canvas, mPoint, Math.max(0, mWidth - textPadding * 4), Layout.Alignment.ALIGN_NORMAL, 1.2f, textPadding, false);
    }

    /**
     * 以point为中心绘制文字
     */
    private void textCenter(String text, TextPaint textPaint, Canvas canvas, Point point, int width, Layout.Alignment mAlignment, float mSpacingMulti, float mSpacingAdd, boolean mIncludePad) {
        StaticLayout myLayout = new StaticLayout(text, textPaint, width, mAlignment, mSpacingMulti, mSpacingAdd, mIncludePad);
        canvas.save();
        // Moves the origin so the layout's centre would fall at (point.x + 30, point.y); e.g.
        // layout width 140 and point.x 140 give an origin x of 100.
        canvas.translate(-myLayout.getWidth() / 2 + point.x + textPadding * 2, -myLayout.getHeight() / 2 + point.y);
        myLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 设置文字
     *
     * @param mDrawText 文字
     */
    public void setmDrawText(String mDrawText) {
        // Only the text changes; the cached rectangles and anchor stay, and invalidate makes
        // onDraw lay the new text out again.
        this.mDrawText = mDrawText;
        invalidate();
    }
}
