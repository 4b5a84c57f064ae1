/*
 * Adds to the API 14 helper a postOnAnimation that hands the runnable to the View's own
 * postOnAnimation, so it runs on the next animation frame.
 */
package com.jallevel.core.common.viewhelper;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Version 16 view helper.
 */
public class ViewHelper16 extends ViewHelper14 {

    public ViewHelper16(View target) {
        super(target);
    }

    @TargetApi(16)
    @Override
    public void postOnAnimation(Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
