/*
 * Hosts a com.tencent.smtt.sdk WebView with a progress bar over it. The view client shows and
 * resets the bar when a page starts and hides it when the page finishes or fails. In between, the
 * chrome client feeds load progress into the bar. JavaScript and DOM storage are on, zoom is off,
 * and the activity's pause, resume and destroy callbacks are passed on to the WebView.
 */
package com.jallevel.core.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.yijianapp.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页活动类，子类在 createContentView 或 parseParameters 中调用 mWebView.loadUrl
 */
public class WebActivity extends BaseActivity {

    protected WebView mWebView;
    protected ProgressBar pb;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.common_activity_web);
        mWebView = (WebView) findViewById(R.id.webview);
        pb = (ProgressBar) findViewById(R.id.pb);
        // onProgressChanged reports progress from 0 to 100, so a maximum of 100 lets the value be
        // used as it is.
        pb.setMax(100);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress moves the bar only while a load is showing it. Once onPageFinished or
                // onReceivedError has hidden the bar, further reports leave it alone.
                if (pb.getVisibility() == View.VISIBLE) {
                    pb.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                pb.setVisibility(View.VISIBLE);
                // Resets to 0 so a new load does not start from the previous page's final value.
                pb.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                pb.setVisibility(View.GONE);
                // The failure message is shown for every received error, whatever its code.
                MsgUtil.showMsg(getContext(), "获取网页失败,请检查你的网络");
            }
        });
        WebSettings t = mWebView.getSettings();
        t.setJavaScriptEnabled(true);
        //使用LocalStorage则必须打开
        t.setDomStorageEnabled(true);
        t.setSupportZoom(false);
        t.setBuiltInZoomControls(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
