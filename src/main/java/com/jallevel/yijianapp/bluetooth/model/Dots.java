/*
 * Mutable value object for one pen dot: book and page ids, position, force, stroke phase, pen
 * width, color, counter and angle. The constructor sets every field once, and callers read the
 * fields directly.
 */
package com.jallevel.yijianapp.bluetooth.model;

/**
 * 笔迹点（坐标已换算到底图像素），供 PenDrawView 绘制
 */
public class Dots {
    public int bookID;
    public int pageID;
    public float pointX;
    public float pointY;
    public int force;
    /**
     * 0 落笔，1 移动，2 抬笔
     */
    public int ntype;
    public int penWidth;
    public int color;
    public int counter;
    public int angle;

    public Dots(int bookID, int pageID, float pointX, float pointY, int force, int ntype, int penWidth, int color, int counter, int angle) {
        this.bookID = bookID;
        this.pageID = pageID;
        this.pointX = pointX;
        this.pointY = pointY;
        this.force = force;
        this.ntype = ntype;
        this.penWidth = penWidth;
        this.color = color;
        this.counter = counter;
        this.angle = angle;
    }
}
