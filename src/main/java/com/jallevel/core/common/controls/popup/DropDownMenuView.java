/*
 * Starts hidden. open and close switch visibility and report changes to an openChange listener.
 * The view itself is the dim backdrop, and clicks that reach it close the menu.
 */
package com.jallevel.core.common.controls.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉菜单：布局中包住菜单内容(如列表)，open显示、close隐藏；
 * 打开时自身作为半透明遮罩，点击菜单以外区域关闭
 */
public class DropDownMenuView extends FrameLayout {
    private boolean isOpen;
    private openChange listener;

    public DropDownMenuView(Context context) {
        this(context, null);
    }

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dim colour applies only when the layout gave no background.
        if (getBackground() == null) {
            setBackgroundColor(0x66000000);
        }
        // Only clicks not consumed by the menu content reach this listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // 初始为关闭状态
        setVisibility(GONE);
    }

    /**
     * 打开菜单
     */
    public void open() {
        setVisibility(VISIBLE);
        setOpen(true);
    }

    /**
     * 关闭菜单
     */
    public void close() {
        setVisibility(GONE);
        setOpen(false);
    }

    public boolean isOpen() {
        return isOpen;
    }

    private void setOpen(boolean open) {
        // Only a real change notifies, so repeated open or close calls fire once.
        if (isOpen != open) {
            isOpen = open;
            if (listener != null) {
                listener.setoOpenChange(open);
            }
        }
    }

    public void setopenChangeListenter(openChange listener) {
        this.listener = listener;
    }

    /**
     * 菜单打开/关闭的监听
     */
    public interface openChange {
        void setoOpenChange(boolean isOpen);
    }
}
