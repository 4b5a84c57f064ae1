/*
 * Dialog that loads a given URL into an embedded WebView with JavaScript enabled and a close
 * button; the WebView is torn down when the dialog stops.
 */
package com.jallevel.yijianapp.errorbook.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jallevel.yijianapp.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 批改结果弹窗：在网页里显示试卷报告
 */
public class CorrectDataDialog extends Dialog {
    private String url;
    private WebView webView;

    public CorrectDataDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.work_errorbook_correct_data_dialog);
        // Sized after setContentView to 90% of screen width and 80% of screen height: on a 1080 by
        // 1920 screen that is 972 by 1536 pixels.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9),
                (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8));
        webView = (WebView) findViewById(R.id.correct_data_dialog_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient is set so that pages navigate inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(R.id.correct_data_dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
