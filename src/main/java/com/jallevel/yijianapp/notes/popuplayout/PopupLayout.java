/*
 * Wraps a content view in a title-less Dialog through a FrameLayout and shows it at the bottom or
 * centred. The setters only store options, except setCancelable, which applies to the dialog at
 * once. show reads the stored options on every call and applies background, gravity, size and
 * dimming, so changes made between calls take effect on the next show. All dp conversions use the
 * content view's display density.
 */
package com.jallevel.yijianapp.notes.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 弹出层：把一个内容 View 放进对话框，从底部或居中弹出
 */
public class PopupLayout {
    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_CENTER = 1;

    private final Dialog dialog;
    private final FrameLayout container;
    private final View contentView;
    private boolean useRadius;
    private boolean transparent;
    /**
     * Defaults are full width and content height. widthSet records whether the caller chose a
     * width, which matters only for centred popups.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean widthSet;

    private PopupLayout(Context context, View contentView) {
        this.contentView = contentView;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        // The content fills the container, so the background set in show sits behind it.
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(container);
        // Touching outside closes the dialog unless setCancelable(false) is called.
        dialog.setCanceledOnTouchOutside(true);
    }

    public static PopupLayout init(Context context, View contentView) {
        return new PopupLayout(context, contentView);
    }

    /**
     * 内容是否使用圆角白底
     */
    public void setUseRadius(boolean useRadius) {
        this.useRadius = useRadius;
    }

    /**
     * true：弹出时背后不变暗
     */
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /**
     * 点返回键和外部是否关闭
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * @param dp true 时 width 为 dp
     */
    public void setWidth(int width, boolean dp) {
        this.width = dp ? toPx(width) : width;
        widthSet = true;
    }

    public void setHeight(int height, boolean dp) {
        this.height = dp ? toPx(height) : height;
    }

    /**
     * 从底部弹出
     */
    public void show() {
        show(POSITION_BOTTOM);
    }

    public void show(int position) {
        Window window = dialog.getWindow();
        // The window is made transparent so that only the container's background is visible, which
        // lets rounded corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (useRadius) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(toPx(10));
            container.setBackground(background);
            // Clipping to the outline keeps child views inside the 10 dp corners.
            container.setClipToOutline(true);
        } else {
            container.setBackgroundColor(Color.WHITE);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (position == POSITION_CENTER) {
            lp.gravity = Gravity.CENTER;
            // Without an explicit width, a centred popup takes 80% of the screen width. For
            // example, 1080 px becomes 864.
            lp.width = widthSet ? width : (int) (contentView.getResources().getDisplayMetrics().widthPixels * 0.8);
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.width = width;
        }
        lp.height = height;
        // A value of 0.5 dims what is behind by half, and transparent turns dimming off.
        lp.dimAmount = transparent ? 0f : 0.5f;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 隐藏窗口（不销毁），可再次 show
     */
    public void hide() {
        if (dialog.isShowing()) {
            dialog.hide();
        }
    }

    /**
     * 关闭窗口（页面销毁前调用），也可再次 show
     */
    public void dismiss() {
        dialog.dismiss();
    }

    private int toPx(int dp) {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28 px.
        return (int) (dp * contentView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
