/*
 * WebView that, when built, turns on JavaScript and DOM storage and turns off zoom support. It
 * also installs a plain WebViewClient, so links load inside this view instead of being handed to
 * another app.
 */
package com.jallevel.core.common.controls.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页控件：开启JS和LocalStorage，链接在本控件内打开
 */
public class HSHWebView extends WebView {

    public HSHWebView(Context context) {
        // Passes null attributes to the two-argument constructor, so both constructors share the
        // same setup.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public HSHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        setWebViewClient(new WebViewClient());
    }
}
