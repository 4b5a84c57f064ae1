package com.jallevel.core.common.viewhelper;

import android.view.View;

/**
 * View helpers for the platform versions.
 */
public class ViewHelperFactory {

    /**
     * Helper for versions below 14, built on the calls every version has.
     */
    public static class ViewHelperDefault {
        protected View view;

        public ViewHelperDefault(View view) {
            this.view = view;
        }

        public void setScrollX(int x) {
            view.scrollTo(x, view.getScrollY());
        }

        public boolean isHardwareAccelerated() {
            return false;
        }

        /**
         * Runs the runnable after about one frame (16 ms).
         */
        public void postOnAnimation(Runnable runnable) {
            view.postDelayed(runnable, 16);
        }
    }
}
