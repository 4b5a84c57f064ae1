/*
 * Renders pen strokes from Dots records onto an offscreen ARGB bitmap, which onDraw copies to the
 * screen, and also draws grading boxes whose state changes when tapped. initDraw must run first,
 * because it creates the paint, canvas and bitmap that the drawing methods use without null
 * checks. Each dot goes from drawPointsOnline (live) or play/replay (the stored list) to
 * drawPoint, which keeps the previous points in the g_ fields and uses gPIndex, driven by ntype,
 * to build a filled outline of variable width. PaintingOfPic records each box in rectList and in
 * one state list, and onTouchEvent cycles those states and reports them through OnClickMyItem.
 */
package com.jallevel.yijianapp.bluetooth.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.bluetooth.model.Dots;

import java.util.ArrayList;
import java.util.List;

/**
 * A single bitmap holds both the strokes and the grading boxes, so clearing it removes both.
 */
public class PenDrawView extends View {


    /**
     * When true a tap cycles the box's grading state. When false the tap is only reported, with
     * state -1.
     */
    private boolean isUpdate = true;

    /**
     * Read only by initDraw, and only when no bitmap exists yet.
     */
    public int bitmapHeight = 2952;// 图片的高度
    public int bitmapWidth = 2088;// 图片的宽度
    private int penColor = Color.BLACK;// 画笔颜色
    private int penWidth = 1;// 画笔粗细
    /**
     * Multiplies both the dot coordinates and the box coordinates. Line widths from getPenWidth
     * are also multiplied by it.
     */
    public float scale = 1.0f;// 缩放大小
    private float offsetX = (float) 0.0;// 偏移X
    /**
     * Added to every stroke point after scaling, so by default strokes sit 8 px higher. Boxes
     * ignore both offsets.
     */
    private float offsetY = (float) -8.0;// 偏移Y

    /**
     * Point 0 is where the current curve piece starts and point 1 is its control anchor. Point 2
     * is a midpoint and point 3 is the newest dot.
     */
    private float g_x0, g_x1, g_x2, g_x3; // 4个前笔迹点的x坐标
    private float g_y0, g_y1, g_y2, g_y3; // 4个前笔迹点的y坐标
    private float g_p0, g_p1, g_p2, g_p3; // 4个前笔迹点的线宽
    /**
     * The n fields are half-width normals and the v fields are half-width direction vectors. Both
     * carry over from one drawPoint call to the next.
     */
    private float g_n_x0, g_n_x2, g_n_y0, g_n_y2; // 计算连接线的法线临时变量
    private float g_vx01, g_vy01, g_vx21, g_vy21; // 计算连接线的方向向量临时变量
    private float g_norm; // 计算连接线的归一化因子临时变量
    private OnClickMyItem onClickMyItem;
    private List<Dots> listDots = new ArrayList<Dots>();// 笔迹点数据列表

    public Paint paint;// 画笔
    public Canvas canvas;// 画板
    protected Path path = new Path();
    /**
     * -1 means no stroke is open. It is 0 at pen-down and goes up by one for each later dot of the
     * stroke.
     */
    private int gPIndex = -1; //笔迹点索引计数器

    public Bitmap bitmap;// 图片

    /**
     * Index i in this list is the position given to the listener. The three state lists hold the
     * same Rect objects, but contains and remove use Rect.equals, so two boxes with identical
     * coordinates count as one entry.
     */
    private List<Rect> rectList = new ArrayList<>();
    private List<Rect> checkErrorList = new ArrayList<>();
    private List<Rect> checkCorrectList = new ArrayList<>();
    private List<Rect> checkHalfPairList = new ArrayList<>();
    /**
     * Defaults to true, which makes taps fall through to the default View handling without
     * touching any box.
     */
    private boolean isDoubt = true;

    public PenDrawView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint();
        // Drawn at 0,0 with no scaling, so bitmap pixels match view pixels. The bitmap must exist,
        // so initDraw must run before the first draw.
        canvas.drawBitmap(bitmap, 0, 0, p);
    }

    /**
     * Keeps an existing bitmap, so calling this again keeps what is already drawn. Only paint and
     * canvas are rebuilt.
     */
    public void initDraw() {
        paint = null;
        canvas = null;
        paint = new Paint(Paint.DITHER_FLAG);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                    Bitmap.Config.ARGB_8888);
        }
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);// 设置抗锯齿
        paint.setDither(true);// 设置防抖动
        paint.setStrokeCap(Paint.Cap.ROUND); // 笔尖类型
        // This FILL setting replaces the STROKE set above. The paths in drawPoint are closed
        // outlines, so they render filled.
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 去除锯齿
        paint.setColor(penColor);
        Rect rect = new Rect(0, 0, 0, 0);

        canvas.drawRect(rect, paint);
        invalidate();

    }

    /**
     * 释放资源使用
     */
    public void destroy() {
        // Afterwards bitmap is null, so the next initDraw creates a new one at the current
        // bitmapWidth by bitmapHeight.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        paint = null;
        canvas = null;

    }

    /**
     * 回放方法
     */
    public void play() {

        // Recreates the canvas if destroy dropped it. This still needs a non-null bitmap.
        if (canvas == null) {
            canvas = new Canvas();
            canvas.setBitmap(bitmap);
        }
        // Wipes every pixel, including boxes, but rectList and the state lists stay, so tap
        // regions remain active.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// 清理画布
        drawPoints(0);
    }

    /**
     * The clear runs on the caller's thread. The dots are then drawn on a new thread that sleeps
     * speed ms after each dot. A speed of 0 here would call invalidate off the UI thread.
     */
    public void replay(final int speed, final Callback callback) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// 清理画布
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception ends the replay silently, and the callback is then not called. On
                // success it is called once, with null.
                try {
                    drawPoints(speed);
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                } catch (Exception e) {
                }

            }
        }).start();
    }

    /**
     * 实时显示笔迹点数据（如果连接打点笔使用，可以显示实时笔迹）
     *
     * @param index 笔迹点索引
     * @param data  笔迹点对象
     */
    public void drawPointsOnline(int index, Dots data) {

        // ntype 0 opens a stroke, 1 continues it and 2 closes it. Example: dots of type 0,1,1,2
        // give gPIndex 0,1,2,3 and then -1 again.
        if (data.ntype == 0) {
            gPIndex = 0;
            drawPoint(scale, offsetX, offsetY, data.penWidth, data.pointX,
                    data.pointY, data.force, data.ntype);
        } else if (data.ntype == 1) {

            gPIndex++;
            drawPoint(scale, offsetX, offsetY, data.penWidth, data.pointX,
                    data.pointY, data.force, data.ntype);
        } else if (data.ntype == 2) {
            gPIndex++;
            drawPoint(scale, offsetX, offsetY, data.penWidth, data.pointX,
                    data.pointY, data.force, data.ntype);
            // With this reset, a type-1 dot arriving without a type-0 dot first moves gPIndex from
            // -1 to 0 and is drawn as a new start dot.
            gPIndex = -1;
        }

        // postInvalidate only queues a redraw, so this can be called from the thread that receives
        // pen data.
        postInvalidate();
    }

    /**
     * Uses the same ntype rules as drawPointsOnline. speed is the delay in ms per dot, and 0 means
     * no delay with a direct invalidate.
     */
    private void drawPoints(int speed) {

        // An empty list draws nothing and leaves gPIndex unchanged.
        if (listDots.size() == 0) return;

        for (Dots data : listDots) {
            if (data.ntype == 0) {
                gPIndex = 0;
                drawPoint(scale, offsetX, offsetY, data.penWidth, data.pointX,
                        data.pointY, data.force, data.ntype);
            } else if (data.ntype == 1) {

                gPIndex++;
                drawPoint(scale, offsetX, offsetY, data.penWidth, data.pointX,
                        data.pointY, data.force, data.ntype);
            } else if (data.ntype == 2) {
                gPIndex++;
                drawPoint(scale, offsetX, offsetY, data.penWidth, data.pointX,
                        data.pointY, data.force, data.ntype);
                gPIndex = -1;
            }
            if (speed != 0) {
                SystemClock.sleep(speed);
                postInvalidate();
            } else {
                invalidate();
            }

        }
        // Closes any stroke that has no type-2 end, so the next playback does not continue it.
        gPIndex = -1;
    }

    /**
     * Sets penColor to red and leaves it red, so later strokes are red too until setPenColor is
     * called. The label is drawn 10 px left of the right edge and 20 px below the top.
     */
    public void Painting(int x1, int x2, int y1, int y2, String s) {
        //x1表示左x2表示顶y1表示右y2表示底
        penColor = Color.RED;
        paint.setColor(penColor);
        paint.setStyle(Paint.Style.STROKE);

        Rect rect = new Rect((int) (x1 * scale), (int) (x2 * scale), (int) (y1 * scale), (int) (y2 * scale));
        canvas.drawRect(rect, paint);
        canvas.drawText(s, (int) (y1 * scale - 10), (int) (x2 * scale + 20), paint);
        rectList.add(rect);
        invalidate();
    }

    /**
     * Same as the labeled variant but without text. The box becomes a tap region with no state, so
     * its first tap marks it wrong.
     */
    public void Painting(int x1, int x2, int y1, int y2) {
        //x1表示左x2表示顶y1表示右y2表示底
        penColor = Color.RED;
        paint.setColor(penColor);
        paint.setStyle(Paint.Style.STROKE);
        Rect rect = new Rect((int) (x1 * scale), (int) (x2 * scale), (int) (y1 * scale), (int) (y2 * scale));
        canvas.drawRect(rect, paint);
        rectList.add(rect);
        invalidate();
    }

    /**
     * checkState "1" marks the box correct, "2" wrong and "4" half right. Any other value only
     * shows the doubt icon and puts the box in no state list. The stroke width of 3 stays on the
     * shared paint.
     */
    public void PaintingOfPic(int x1, int y1, int x2, int y2, String checkState, int color) {
        penColor = color;
        paint.setColor(penColor);
        paint.setStyle(Paint.Style.STROKE);
        //选择框框线的粗细
        paint.setStrokeWidth(3);
        Rect rect = new Rect((int) (x1 * scale), (int) (y1 * scale), (int) (x2 * scale), (int) (y2 * scale));
        canvas.drawRect(rect, paint);
        rectList.add(rect);

        switch (checkState) {
            case "1":
                checkCorrectList.add(rect);
                // rectList.size() - 1 is the index of the box just added, so the icon lands in
                // that box's corner.
                setIconToItem(rectList.size() - 1, R.drawable.ic_homework_right);
                break;
            case "2":
                checkErrorList.add(rect);
                setIconToItem(rectList.size() - 1, R.drawable.ic_homework_wrong);
                break;
            case"4":
                checkHalfPairList.add(rect);
                setIconToItem(rectList.size() - 1, R.drawable.ic_homework_tick);
                break;
            default:
                setIconToItem(rectList.size() - 1, R.drawable.ic_homework_doubt);
                break;
        }
        invalidate();
    }
    /**
     * Draws a box with a text label but does not add it to rectList, so it cannot be tapped. The
     * paint is left in FILL style with width 1 and text size 30.
     */
    public void PaintingOfText(int x1,int y1,int x2,int y2,int color,String str){
        penColor = color;
        paint.setColor(penColor);
        paint.setStyle(Paint.Style.STROKE);
        //选择框框线的粗细
        paint.setStrokeWidth(3);
        Rect rect = new Rect((int) (x1 * scale), (int) (y1 * scale), (int) (x2 * scale), (int) (y2 * scale));
        canvas.drawRect(rect, paint);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30);
        // The text baseline sits 2 px inside the box's bottom-left corner.
        canvas.drawText(str, (int) (x1 * scale)+2, (int) (y2 * scale)-2, paint);
        invalidate();
    }

    /**
     * Registers a tap region without drawing anything. Like the unlabeled box, its first tap marks
     * it wrong.
     */
    public void setrect(int x1, int y1, int x2, int y2) {
        Rect rect = new Rect((int) (x1 * scale), (int) (y1 * scale), (int) (x2 * scale), (int) (y2 * scale));
        rectList.add(rect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // isDoubt is true by default, so setDoubt(false) must be called before boxes respond to
        // taps.
        if (isDoubt) {
            return super.onTouchEvent(event);
        }
        try {
            // Only the press is acted on. The rest of the gesture is left to the default handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //当手指按到屏幕时
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Every box containing the point is handled, so overlapping boxes all change state
                // and all report.
                for (int i = 0; i < rectList.size(); i++) {
                    if (rectList.get(i).contains(x, y)) {
                        // The cycle is wrong to right, right to half, half to wrong. A box with no
                        // state also becomes wrong, and each change reports 1, 4 or 2.
                        if (isUpdate) {
                            //错误改为正确
                            if (checkErrorList.contains(rectList.get(i))) {
                                checkErrorList.remove(rectList.get(i));
                                //画对勾
                                setIconToItem(i, R.drawable.ic_homework_right);
                                checkCorrectList.add(rectList.get(i));
                                onClickMyItem.myItemClick(i, 1);
                                //正确改为半对
                            } else if (checkCorrectList.contains(rectList.get(i))) {
                                checkCorrectList.remove(rectList.get(i));
                                //画半对勾
                                setIconToItem(i, R.drawable.ic_homework_tick);
                                checkHalfPairList.add(rectList.get(i));
                                onClickMyItem.myItemClick(i, 4);
                                //半对改为错误
                            } else if (checkHalfPairList.contains(rectList.get(i))) {
                                checkHalfPairList.remove(rectList.get(i));
                                //画叉
                                setIconToItem(i, R.drawable.ic_homework_wrong);
                                checkErrorList.add(rectList.get(i));
                                onClickMyItem.myItemClick(i, 2);//error
                            }  else {
                                //画叉
                                setIconToItem(i, R.drawable.ic_homework_wrong);
                                checkErrorList.add(rectList.get(i));
                                onClickMyItem.myItemClick(i, 2);//error
                            }
                            // The new icon is drawn over the old one in the same corner. The
                            // earlier icon is never erased.
                            invalidate();

                        } else {
                            onClickMyItem.myItemClick(i, -1);
                        }

                    }
                }

            }
        } catch (Exception e) {
            // Any exception is logged here, for example when no listener has been set, and the
            // event still goes to the default handling.
            Log.e("错误", e.getMessage().toString());
        }

        return super.onTouchEvent(event);
    }

    /**
     * Draws the resource into a 20x20 square at the bottom-right corner of box i. For box
     * (100,50,300,150) the icon covers (280,130,300,150). It decodes the resource on every call
     * and does not invalidate.
     */
    private void setIconToItem(int i, int resource) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resource);
        Rect rect = new Rect(rectList.get(i).left, rectList.get(i).top, rectList.get(i).right, rectList.get(i).bottom);
        rect.left = rect.right - 20;
        rect.top = rect.bottom - 20;
        canvas.drawBitmap(bitmap, null, rect, null);

    }

    /**
     * checkState is 1 for right, 2 for wrong and 4 for half right, or -1 when the box was tapped
     * while state changes are off.
     */
    public interface OnClickMyItem {
        void myItemClick(int position, int checkState);
    }

    public void setOnClickMyCheckbox(OnClickMyItem onClickMyItem) {
        this.onClickMyItem = onClickMyItem;
    }


    /**
     * 清除画布(初始化画布)
     */
    public void CleanPaint() {
        // Does nothing before initDraw. Otherwise it erases the bitmap and forgets every box and
        // its state.
        if (paint == null || canvas == null) {
            return;
        }
        Paint p = new Paint();
        // 设置Xfermode 为CLEAR
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(p);
        // 重置Xfermode 为SRC
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        rectList.clear();
        checkCorrectList.clear();
        checkErrorList.clear();
        checkHalfPairList.clear();
        invalidate();

    }

    /**
     * 绘制笔迹点函数
     *
     * @param scale    缩放系数
     * @param offsetX  横坐标偏移
     * @param offsetY  纵坐标偏移
     * @param penType  笔迹样式
     * @param pointX   笔迹点 横坐标数据（原始坐标数据）
     * @param pointY   笔迹点 纵坐标数据（原始坐标数据）
     * @param force    笔迹点 力度数据
     * @param ntype    笔迹点 结束点标识，是否操作2点一线绘制过程中是否是最后一点，0 = 第一个笔迹点（起笔），1= 中间笔迹点（运笔），2 = 结束进行画线（落笔）
     */
    private void drawPoint(float scale, float offsetX, float offsetY,
                           int penType, float pointX, float pointY, int force, int ntype) {
        // Each call adds one dot to the open stroke, using gPIndex to choose the step and the g_
        // fields from earlier calls. 0.1 is added to every x.
        try {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.FILL);
            // First dot: a 0.5 px circle, so a tap without movement still leaves a mark.
            if (gPIndex == 0) {
                g_x0 = pointX * scale + offsetX + 0.1f;
                g_y0 = pointY * scale + offsetY;
                g_p0 = getPenWidth(penType, force) * scale;
                canvas.drawCircle(g_x0, g_y0, 0.5f, paint);
            } else if (gPIndex == 1) {
                g_x1 = pointX * scale + offsetX + 0.1f;
                g_y1 = pointY * scale + offsetY;
                g_p1 = getPenWidth(penType, force) * scale;
                g_vx01 = g_x1 - g_x0;
                g_vy01 = g_y1 - g_y0;
                // The 0.0001 keeps the root above zero when two dots coincide, so the division
                // below cannot be by zero.
                g_norm = (float) Math.sqrt((g_vx01 * g_vx01 + g_vy01 * g_vy01 + 0.0001f)) * 2.0f;
                g_vx01 = (g_vx01 / g_norm) * g_p0;
                g_vy01 = (g_vy01 / g_norm) * g_p0;
                g_n_x0 = g_vy01;
                g_n_y0 = -g_vx01;
            } else if (gPIndex > 1 && gPIndex < 10000) {
                g_x3 = pointX * scale + offsetX + 0.1f;
                g_y3 = pointY * scale + offsetY;
                g_p3 = getPenWidth(penType, force) * scale;
                g_x2 = 0.5f * (g_x1 + g_x3);
                g_y2 = 0.5f * (g_y1 + g_y3);
                g_p2 = (0.5f * (g_p1 + g_p3));
                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;
                g_norm = (float) Math.sqrt((g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f)) * 2.0f;
                g_vx21 = (g_vx21 / g_norm) * g_p2;
                g_vy21 = (g_vy21 / g_norm) * g_p2;
                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;
                // The path runs along one side from point 0 to point 2 and rounds the end at point
                // 2 using v21. It comes back along the other side and closes with a rounded cap at
                // point 0 using v01.
                path.rewind();
                path.moveTo((g_x0 + g_n_x0), (g_y0 + g_n_y0));
                path.cubicTo((g_x1 + g_n_x0), (g_y1 + g_n_y0), (g_x1 + g_n_x2), (g_y1 + g_n_y2), (g_x2 + g_n_x2), (g_y2 + g_n_y2));
                path.cubicTo((g_x2 + g_n_x2)-g_vx21, (g_y2 + g_n_y2)-g_vy21, (g_x2 - g_n_x2)-g_vx21, (g_y2 - g_n_y2)-g_vy21, (g_x2 - g_n_x2), (g_y2 - g_n_y2));
                path.cubicTo((g_x1 - g_n_x2), (g_y1 - g_n_y2), (g_x1 - g_n_x0), (g_y1 - g_n_y0), (g_x0 - g_n_x0), (g_y0 - g_n_y0));
                path.cubicTo((g_x0 - g_n_x0)-g_vx01, (g_y0 - g_n_y0)-g_vy01, (g_x0 + g_n_x0)-g_vx01, (g_y0 + g_n_y0)-g_vy01, (g_x0 + g_n_x0), (g_y0 + g_n_y0));
                canvas.drawPath(path, paint);
                // The midpoint curve stops half way, so at the stroke's end a round-capped line
                // covers the rest from point 1 to the final dot. This leaves the paint's stroke
                // width at g_p3.
                if (ntype == 2) {
                    paint.setStrokeWidth(g_p3);
                    canvas.drawLine((g_x1), (g_y1), (g_x3), (g_y3), paint);
                }
                // The midpoint becomes the next start. Negating v21, which points back toward
                // point 1, gives the forward direction, and its normal then equals n2.
                g_x0 = g_x2;
                g_y0 = g_y2;
                g_p0 = g_p2;
                g_x1 = g_x3;
                g_y1 = g_y3;
                g_p1 = g_p3;
                g_vx01 = -g_vx21;
                g_vy01 = -g_vy21;
                g_n_x0 = g_n_x2;
                g_n_y0 = g_n_y2;

            } else if (gPIndex >= 10000) {
                g_x2 = pointX * scale + offsetX + 0.1f;
                g_y2 = pointY * scale + offsetY;
                g_p2 = getPenWidth(penType, force) * scale;
                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;
                g_norm = (float) Math.sqrt((g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f)) * 2.0f;
                g_vx21 = (g_vx21 / g_norm) * g_p2;
                g_vy21 = (g_vy21 / g_norm) * g_p2;
                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;
                path.rewind();
                path.moveTo((g_x0 + g_n_x0), (g_y0 + g_n_y0));
                path.cubicTo((g_x1 + g_n_x0), (g_y1 + g_n_y0), (g_x1 + g_n_x2), (g_y1 + g_n_y2), (g_x2 + g_n_x2), (g_y2 + g_n_y2));
                path.cubicTo((g_x2 + g_n_x2)-g_vx21, (g_y2 + g_n_y2)-g_vy21, (g_x2 - g_n_x2)-g_vx21, (g_y2 - g_n_y2)-g_vy21, (g_x2 - g_n_x2), (g_y2 - g_n_y2));
                path.cubicTo((g_x1 - g_n_x2), (g_y1 - g_n_y2), (g_x1 - g_n_x0), (g_y1 - g_n_y0), (g_x0 - g_n_x0), (g_y0 - g_n_y0));
                path.cubicTo((g_x0 - g_n_x0)-g_vx01, (g_y0 - g_n_y0)-g_vy01, (g_x0 + g_n_x0)-g_vx01, (g_y0 + g_n_y0)-g_vy01, (g_x0 + g_n_x0), (g_y0 + g_n_y0));
                canvas.drawPath(path, paint);
            }

        } catch (Exception e) {
            // Exceptions are only printed, for example when initDraw has not run and the paint or
            // canvas is null.
            e.printStackTrace();
        }

    }

    /**
     * 设置画笔颜色
     */
    public void setPenColor(int penColor) {
        // Needs initDraw to have run. Painting and PaintingOfPic later replace this color.
        this.penColor = penColor;
        paint.setColor(this.penColor);
    }
    /**
     * 设置点击时是否切换批改状态
     */
    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * 设置画笔粗细
     */
    public void setPenWidth(int penWidth) {
        // The penWidth field is not read anywhere else. The width on the paint can be replaced by
        // PaintingOfPic (3), PaintingOfText (1) or the end line of a stroke.
        this.penWidth = penWidth;
        paint.setStrokeWidth(this.penWidth);
    }

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * Read on each drawPoint call, so it affects only dots drawn afterwards.
     */
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * 设置画板的宽高
     *
     * @param bitmapWidth  画板宽
     * @param bitmapHeight 画板高
     */
    public void setBitmapSize(int bitmapWidth, int bitmapHeight) {
        // Takes effect only when initDraw creates a bitmap, which means before the first initDraw
        // or after destroy.
        this.bitmapHeight = bitmapHeight;
        this.bitmapWidth = bitmapWidth;
    }

    public float getScale() {
        return scale;
    }

    /**
     * 屏幕缩放大小
     *
     * @param scale
     */
    public void setScale(float scale) {
        // Affects only later drawing. Boxes already in rectList keep their scaled coordinates.
        this.scale = scale;
    }

    public List<Dots> getListDots() {
        return listDots;
    }

    /**
     * 笔迹集合数据
     *
     * @param listDots
     */
    public void setListDots(List<Dots> listDots) {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // in play and replay.
        this.listDots = listDots;
    }

    public void setDoubt(boolean doubt) {
        isDoubt = doubt;
    }

    /**
     * 获取笔迹点的线宽
     *
     * @param penType 笔锋类型
     * @param force   力度
     */
    private float getPenWidth(int penType, int force) {
        float pen_width = 1.0f;
        switch (penType) {
            case 1:
                if (force >= 0 && force <= 40) {
                    pen_width = 0.8f;
                } else if (force > 40 && force <= 70) {
                    pen_width = 1.0f;
                } else if (force > 70 && force <= 120) {
                    pen_width = 1.5f;
                } else if (force > 120 && force <= 170) {
                    pen_width = 2.0f;
                } else if (force > 170 && force <= 210) {
                    pen_width = 2.5f;
                } else if (force > 210) {
                    pen_width = 3.0f;
                }
                break;
            case 2:
                if (force >= 0 && force <= 30) {
                    pen_width = 1.5f;
                } else if (force > 30 && force <= 80) {
                    pen_width = 2.0f;
                } else if (force > 80 && force <= 110) {
                    pen_width = 3.0f;
                } else if (force > 110 && force <= 170) {
                    pen_width = 4.0f;
                } else if (force > 170 && force <= 190) {
                    pen_width = 4.5f;
                } else if (force > 190 && force <= 210) {
                    pen_width = 5.0f;
                } else if (force > 210) {
                    pen_width = 5.5f;
                }
                break;
            case 3:
                if (force >= 0 && force <= 30) {
                    pen_width = 3.0f;
                } else if (force > 30 && force <= 80) {
                    pen_width = 4.0f;
                } else if (force > 80 && force <= 110) {
                    pen_width = 5.0f;
                } else if (force > 110 && force <= 170) {
                    pen_width = 6.0f;
                } else if (force > 170 && force <= 190) {
                    pen_width = 6.5f;
                } else if (force > 190 && force <= 210) {
                    pen_width = 7.0f;
                } else if (force > 210) {
                    pen_width = 7.5f;
                }
                break;
            case 4:
                if (force >= 0 && force <= 30) {
                    pen_width = 4.0f;
                } else if (force > 30 && force <= 40) {
                    pen_width = 5.0f;
                } else if (force > 40 && force <= 50) {
                    pen_width = 6.0f;
                } else if (force > 50 && force <= 70) {
                    pen_width = 7.0f;
                } else if (force > 70 && force <= 90) {
                    pen_width = 8.0f;
                } else if (force > 90 && force <= 110) {
                    pen_width = 9.0f;
                } else if (force > 110 && force <= 170) {
                    pen_width = 10.0f;
                } else if (force > 170 && force <= 190) {
                    pen_width = 10.5f;
                } else if (force > 190 && force <= 210) {
                    pen_width = 11.0f;
                } else if (force > 210) {
                    pen_width = 11.5f;
                }
                break;
            case 5:
                if (force >= 0 && force <= 30) {
                    pen_width = 3.0f;
                } else if (force > 30 && force <= 40) {
                    pen_width = 5.0f;
                } else if (force > 40 && force <= 50) {
                    pen_width = 7.0f;
                } else if (force > 50 && force <= 70) {
                    pen_width = 8.0f;
                } else if (force > 70 && force <= 90) {
                    pen_width = 9.0f;
                } else if (force > 90 && force <= 110) {
                    pen_width = 10.0f;
                } else if (force > 110 && force <= 170) {
                    pen_width = 11.0f;
                } else if (force > 170 && force <= 190) {
                    pen_width = 11.5f;
                } else if (force > 190 && force <= 210) {
                    pen_width = 12.0f;
                } else if (force > 210) {
                    pen_width = 12.5f;
                }
                break;
            case 6:
                if (force >= 0 && force <= 30) {
                    pen_width = 4.0f;
                } else if (force > 30 && force <= 40) {
                    pen_width = 6.0f;
                } else if (force > 40 && force <= 50) {
                    pen_width = 8.0f;
                } else if (force > 50 && force <= 70) {
                    pen_width = 9.0f;
                } else if (force > 70 && force <= 90) {
                    pen_width = 10.0f;
                } else if (force > 90 && force <= 110) {
                    pen_width = 11.0f;
                } else if (force > 110 && force <= 170) {
                    pen_width = 12.0f;
                } else if (force > 170 && force <= 190) {
                    pen_width = 12.5f;
                } else if (force > 190 && force <= 210) {
                    pen_width = 13.0f;
                } else if (force > 210) {
                    pen_width = 13.5f;
                }
                break;
            default:
                if (force >= 0 && force <= 50) {
                    pen_width = 3.2f;
                } else if (force > 50 && force <= 90) {
                    pen_width = 4.0f;
                } else if (force > 90 && force <= 120) {
                    pen_width = 4.8f;
                } else if (force > 120 && force <= 150) {
                    pen_width = 5.6f;
                } else if (force > 150 && force <= 190) {
                    pen_width = 6.4f;
                } else if (force > 190 && force <= 210) {
                    pen_width = 7.2f;
                } else if (force > 210 && force <= 330) {
                    pen_width = 7.6f;
                } else if (force > 330 && force <= 500) {
                    pen_width = 8.0f;
                } else if (force > 500 && force <= 650) {
                    pen_width = 8.4f;
                } else if (force > 650 && force <= 800) {
                    pen_width = 8.8f;
                } else if (force > 800) {
                    pen_width = 9.6f;
                }
                break;
        }


        return pen_width;
    }
}
