/*
 * Runs once at process start to keep the application context in a static field, for code that has
 * no context of its own, and to initialise Fresco.
 */
package com.jallevel.core.common.application;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 应用入口：保存全局上下文，初始化图片加载（Fresco）
 */
public class HSHApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this);
    }

    /**
     * 全局上下文
     */
    public static Context getContextObject() {
        // Returns null if called before onCreate has run.
        return context;
    }
}
