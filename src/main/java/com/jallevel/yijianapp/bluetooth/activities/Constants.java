/*
 * Holds paper-format sizes as static constants with no logic: a width and height for each of A4,
 * A5, B5 and En, a larger image width and height for A4, A5 and B5, and equal per-unit distances
 * on the X and Y axes.
 */
package com.jallevel.yijianapp.bluetooth.activities;

public class Constants {

    /**
     * 25.4 is the number of millimetres in one inch.
     */
    public static final float IN_SIZE = 25.4f;
    public static final int IN_PIXEL = 300;

    /* A4规格 */
    public static final int A4_WIDTH = 138;
    public static final int A4_HEIGHT = 194;

    public static final int A4_IMAGE_WIDTH = 4824;
    public static final int A4_IMAGE_HEIGHT = 6912;

    /* A5规格 */
    public static final int A5_WIDTH = 96;
    public static final int A5_HEIGHT = 137;

    public static final int A5_IMAGE_WIDTH = 3759;
    public static final int A5_IMAGE_HEIGHT = 5334;

    /* B5规格 */
    public static final int B5_WIDTH = 116;
    public static final int B5_HEIGHT = 164;

    public static final int B5_IMAGE_WIDTH = 2132;
    public static final int B5_IMAGE_HEIGHT = 3028;

    /* En规格 */
    public static final int EN_WIDTH = 119;
    public static final int EN_HEIGHT = 168;

    private static final int PAPER_WIDTH = 201;
    private static final int PAPER_HEIGHT = 288;

    public static final double XDIST_PERUNIT = 3;
    public static final double YDIST_PERUNIT = 3;


}
