package com.jallevel.core.common.controls.popup;

import android.widget.PopupWindow;

/**
 * 网页分享弹出窗
 */
public class HSHShardPopupWindow extends PopupWindow {
}
