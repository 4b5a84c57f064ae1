/*
 * Shows web pages in a fragment through a Tencent SDK WebView, with a progress bar that tracks
 * each page load. createContentView wires up the views and hides the title bar. It installs a
 * chrome client that reports load progress and a page client that shows the bar when a page starts
 * and hides it when the page finishes or fails. isPrepared gates setUserVisibleHint, so
 * onLoadingData runs only after that setup. The WebView follows the fragment's pause, resume and
 * destroy.
 */
package com.jallevel.core.common.fragments;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jallevel.core.common.controls.popup.HSHShardPopupWindow;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.yijianapp.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页Fragment
 *
 */
public class WebFragment extends BaseFragment {

    protected HSHShardPopupWindow shard;
    protected WebView mWebView;
    /**
     * Set only at the end of createContentView; it stops visibility hints that arrive before the
     * views exist from calling onLoadingData.
     */
    protected boolean isPrepared;
    protected ProgressBar pb;
    protected RelativeLayout rl_title;

    @Override
    protected int getContentViewId() {
        return R.layout.common_activity_web;
    }

    @Override
    protected void onLoadingData() {
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        mWebView = (WebView) contentView.findViewById(R.id.webview);

        pb = (ProgressBar) contentView.findViewById(R.id.pb);

        rl_title = (RelativeLayout) contentView.findViewById(R.id.rl_title);
        rl_title.setVisibility(View.GONE);

        // The chrome client reports progress from 0 to 100, so a max of 100 maps it straight onto
        // the bar; a report of 40 fills it 40 percent.
        pb.setMax(100);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is applied only while the bar is shown, so reports that arrive after
                // onPageFinished has hidden it are ignored.
                if (pb != null && pb.getVisibility() == View.VISIBLE) {
                    pb.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new CustomWebViewClient());
        WebSettings t = mWebView.getSettings();
        t.setJavaScriptEnabled(true);
        //使用LocalStorage则必须打开
        t.setDomStorageEnabled(true);
        t.setSupportZoom(false);
        //缩放开关,此处设置为不显示
        t.setBuiltInZoomControls(false);
        t.setLightTouchEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);

        isPrepared = true;
    }

    /**
     * 页面可见时加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared && isVisibleToUser) {
            onLoadingData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Only a hidden bar is reset to 0. A second onPageStarted during the same load, such
            // as on a redirect, keeps the current progress instead of jumping back.
            if (pb != null && pb.getVisibility() == View.GONE) {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(0);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            // Closes any loading indicator opened through MsgUtil before the error message is
            // shown.
            MsgUtil.hideLoading();
            super.onReceivedError(webView, i, s, s1);
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
            MsgUtil.showMsg(getActivity(), "获取网页失败,请检查你的网络");
        }

    }

}
