/*
 * Lets this helper use the View's own scroll-X setter and hardware-acceleration check instead of
 * the inherited default versions; the annotations mark these as API 14 and API 11 calls.
 */
package com.jallevel.core.common.viewhelper;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Version 14 view helper.
 */
public class ViewHelper14 extends ViewHelperFactory.ViewHelperDefault {

    public ViewHelper14(View target) {
        super(target);
    }

    @TargetApi(14)
    @Override
    public void setScrollX(int x) {
        view.setScrollX(x);
    }

    @TargetApi(11)
    @Override
    public boolean isHardwareAccelerated() {
        return view.isHardwareAccelerated();
    }
}
