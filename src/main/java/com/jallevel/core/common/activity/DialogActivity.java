/*
 * Ends a popup-style page by passing a result to the inherited callback (an empty Hashtable when
 * no data is given), clearing it so it fires at most once, then finishing.
 */
package com.jallevel.core.common.activity;

import java.util.Hashtable;

/**
 * 弹出页面
 */
public abstract class DialogActivity extends BaseActivity {
    /**
     * 关闭页面
     */
    public void closeActivity() {
        if (callback != null) {
            callback.onCallback(new Hashtable<>());
        }
        callback = null;
        finish();
    }

    /**
     * 关闭页面
     */
    protected void closeActivity(Object data) {
        if (callback != null) {
            callback.onCallback(data);
        }
        callback = null;
        finish();
    }

}
