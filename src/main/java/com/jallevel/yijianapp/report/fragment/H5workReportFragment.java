/*
 * Shows one work report. When its view is created, it asks AiCorrectApi for the work's summary and
 * fills the bound text views from the returned map, then builds a web page view and loads the URL
 * from the arguments after them. The work id, subject type and URL travel through the fragment's
 * Bundle from newInstance into onCreate. The web view and progress bar are shared fields: initData
 * creates them, the chrome and page clients drive the bar, and the lifecycle methods pause, resume
 * and destroy the web view.
 */
package com.jallevel.yijianapp.report.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import java.util.Map;

public class H5workReportFragment extends BaseFragment {

    private static final String ARG_PARAM = "param";
    @BindView(R.id.report_text_numberofquestions)
    TextView reportTextNumberofquestions;
    @BindView(R.id.report_text_numberofstudent)
    TextView reportTextNumberofstudent;
    @BindView(R.id.report_text_max_time)
    TextView reportTextMaxTime;
    @BindView(R.id.report_text_min_time)
    TextView reportTextMinTime;
    @BindView(R.id.report_text_ave_time)
    TextView reportTextAveTime;
    @BindView(R.id.report_text_level)
    TextView reportTextLevel;
    @BindView(R.id.report_text_comment)
    TextView reportTextComment;
    @BindView(R.id.report_line_main)
    LinearLayout reportLineMain;
    @BindView(R.id.report_line_mark_title)
    LinearLayout reportLineMarkTitle;
    @BindView(R.id.title)
    RelativeLayout title;
    Map dataMap;
    String app_work_id = "";
    String subjectType = "";
    String url = "";

    /**
     * The Bundle keys here must match the ones onCreate reads back.
     */
    public static H5workReportFragment newInstance(String app_work_id, String url, String subjectType) {
        H5workReportFragment fragment = new H5workReportFragment();
        Bundle args = new Bundle();
        args.putString("WorkID", app_work_id);
        args.putString("URL", url);
        args.putString("subjectType", subjectType);
        fragment.setArguments(args);
        return fragment;
    }

    public H5workReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields keep their empty-string defaults.
        if (getArguments() != null) {
            app_work_id = getArguments().getString("WorkID");
            url = getArguments().getString("URL");
            subjectType = getArguments().getString("subjectType");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.report_form_student_activity;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        // initData touches the @BindView fields and reportLineMain, so it is called after
        // super.createContentView.
        super.createContentView(inflater, container);
        initData();
        // Hides the layout's own title bar.
        title.setVisibility(View.GONE);
    }

    private void initData() {
        AiCorrectApi.getNewWorkChild(getContext(), app_work_id, subjectType, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object obj) {
                // The result object is taken as a Map, and each field is read through
                // StringUtil.getTrim before display.
                Map map = (Map) obj;
                reportTextNumberofquestions.setText(StringUtil.getTrim(map.get("question_count")));
                // Shown as error count over question count, so 3 and 20 give "3/20".
                reportTextNumberofstudent.setText(StringUtil.getTrim(map.get("error_count")) + "/" + StringUtil.getTrim(map.get("question_count")));
                // total_time must be an integer string of seconds, because anything else makes
                // parseInt throw inside the callback.
                int time = Integer.parseInt(StringUtil.getTrim(map.get("total_time")));
                // Shown as minutes:seconds with two-digit seconds, e.g. 125 gives "2:05". This view
                // shows total_time, and the next one shows avg_time.
                reportTextMaxTime.setText(time / 60 + ":" + String.format("%02d", time % 60));
                int AvgTime = Integer.parseInt(StringUtil.getTrim(map.get("avg_time")));
                reportTextMinTime.setText(AvgTime / 60 + ":" + String.format("%02d", AvgTime % 60));
                // break_times is displayed as returned, without reformatting.
                reportTextAveTime.setText(StringUtil.getTrim(map.get("break_times")));
                // If level and score are both empty, the mark row is hidden. If only one is set,
                // that one is shown. If both are set, level is shown.
                if (StringUtil.getTrim(map.get("level")).equals("") && StringUtil.getTrim(map.get("score")).equals("")) {
                    reportLineMarkTitle.setVisibility(View.GONE);
                } else if (StringUtil.getTrim(map.get("level")).equals("")) {
                    reportTextLevel.setText(StringUtil.getTrim(map.get("score")));
                } else {
                    reportTextLevel.setText(StringUtil.getTrim(map.get("level")));
                }
                reportTextComment.setText(StringUtil.getTrim(map.get("comment")));
            }
        });

        // Inflated with no parent and appended to reportLineMain at the end of this method, so the
        // page follows the summary views in that container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_activity_web, null);
        RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        // The web layout's own title bar is hidden as well, leaving only the page and its progress
        // bar.
        rl_title.setVisibility(View.GONE);
        // mWebView is assigned only here, and onPause, onResume and onDestroy all call it.
        mWebView = (com.tencent.smtt.sdk.WebView) view.findViewById(R.id.webview);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        // Matches the 0 to 100 range that onProgressChanged reports.
        pb.setMax(100);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Progress is written only while the bar is showing. CustomWebViewClient shows the
                // bar when a page starts and hides it when the page finishes or fails.
                if (pb != null && pb.getVisibility() == View.VISIBLE) {
                    pb.setProgress(newProgress);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks each page console message as handled.
                return true;
            }
        });

        mWebView.setWebViewClient(new CustomWebViewClient());
        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript is on and may open windows automatically, while zoom and its controls are
        // off.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLightTouchEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);
        // url comes from the arguments, which onCreate reads before this runs.
        mWebView.loadUrl(url);
        reportLineMain.addView(view);
    }

    @Override
    protected void onLoadingData() {
    }

    /**
     * Ties the progress bar's visibility to page loading: the bar is shown and reset when a page
     * starts and hidden when it finishes or fails.
     */
    class CustomWebViewClient extends com.tencent.smtt.sdk.WebViewClient {

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView image, String url, Bitmap bitmap) {
            // Only a hidden bar is reset to 0, so a page start while the bar is already showing
            // keeps its current progress.
            if (pb != null && pb.getVisibility() == View.GONE) {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(0);
            }
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView image, String url) {
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
            // After hiding the bar, shows a message asking the user to check the network.
            MsgUtil.showMsg(getContext(), "获取网页失败,请检查你的网络");
        }
    }

    com.tencent.smtt.sdk.WebView mWebView;
    ProgressBar pb;

    @Override
    public void onPause() {
        super.onPause();
        // These calls use mWebView, which exists only once initData has run from
        // createContentView.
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
}
