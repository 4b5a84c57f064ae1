/*
 * Shows one student's report for a homework task or a test paper: summary figures in bound text
 * views and the detailed report page in a WebView added below them. parseParameters reads the
 * task, student and task_type entries; task_type "0" loads a bundled asset page and requests the
 * homework summary, "1" loads a remote page and requests the test paper summary. Any other
 * task_type leaves the URL empty and sends no request. The WebView is built after the branch and
 * added to reportLineMain, and the lifecycle overrides forward pause, resume and destroy to it.
 */
package com.jallevel.yijianapp.report.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * 说明: 作业报告学生信息WebViewActivity
 */
public class StudentReportFormActivity extends DialogActivity {
    String app_task_id = "";
    String student_id = "";
    WebView mWebView;
    ProgressBar pb;
    /**
     * Filled by ButterKnife.bind in createContentView from views in report_form_student_activity.
     */
    @BindView(R.id.report_text_numberofquestions)
    TextView reportTextNumberofquestions;
    @BindView(R.id.report_text_numberofstudent)
    TextView reportTextNumberofstudent;
    /**
     * Shows the formatted total_time, not a maximum.
     */
    @BindView(R.id.report_text_max_time)
    TextView reportTextMaxTime;
    /**
     * Shows the formatted avg_time.
     */
    @BindView(R.id.report_text_min_time)
    TextView reportTextMinTime;
    /**
     * Shows break_times as received, without formatting.
     */
    @BindView(R.id.report_text_ave_time)
    TextView reportTextAveTime;
    @BindView(R.id.report_text_level)
    TextView reportTextLevel;
    @BindView(R.id.report_text_comment)
    TextView reportTextComment;
    @BindView(R.id.report_line_main)
    LinearLayout reportLineMain;
    /**
     * The raw launch parameters; the callbacks below declare a local dataMap that shadows this
     * field.
     */
    Map dataMap;
    String task_type = "";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.report_form_student_activity);
        // Binding must follow setContentView, because the bound ids are looked up in the content
        // view just set.
        ButterKnife.bind(this);   //框架 绑定控件
    }

    @Override
    protected void parseParameters(Object parameters) {
        dataMap  = (Map) parameters;
        app_task_id = StringUtil.getTrim(dataMap.get("app_task_id"));
        student_id = StringUtil.getTrim(dataMap.get("app_user_id"));
        tvTitle.setText(StringUtil.getTrim(dataMap.get("user_name")));
        task_type = StringUtil.getTrim(dataMap.get("task_type"));

        String url = "";
        // task_type picks both the report page and the summary request; the two branches fill the
        // same views, except that the level view shows level here and score in the test paper
        // branch.
        if(task_type.equals("0")){
            url = "file:///android_asset/www/h5/page/task/childTaskReport.html?task_id=" + app_task_id + "&user_id=" + student_id;

            // The summary arrives asynchronously, so the text views may stay empty while the
            // WebView is already loading.
            AiCorrectApi.getWorkChild(getContext(), app_task_id, student_id, new OnActionListener() {
                @Override
                public void onSuccess(String tag, Object data) {
                    Map dataMap = (Map) data;
                    reportTextNumberofquestions.setText(StringUtil.getTrim(dataMap.get("question_count")));   //题目数

                    // Shows wrong answers over question count, e.g. error_count 3 and
                    // question_count 10 give 3/10.
                    reportTextNumberofstudent.setText(StringUtil.getTrim(dataMap.get("error_count"))+"/"+
                            StringUtil.getTrim(dataMap.get("question_count")));    //学生错题数
                    // total_time is in seconds and is shown as minutes:seconds.
                    reportTextMaxTime.setText(formatSeconds(dataMap.get("total_time")));     //总用时
                    reportTextMinTime.setText(formatSeconds(dataMap.get("avg_time")));  //平均用时
                    reportTextAveTime.setText(StringUtil.getTrim(dataMap.get("break_times")));
                    reportTextLevel.setText(StringUtil.getTrim(dataMap.get("level")));         //等级

                    reportTextComment.setText(StringUtil.getTrim(dataMap.get("comment")));       //评语
                }
            });

         } else if (task_type.equals("1")){
            url = "http://pad.school.example/h5/page/task/childTestPaperReport.jsp?task_id=" + app_task_id + "&user_id=" + student_id;

            AiCorrectApi.getTestPaperChild(getContext(), app_task_id, student_id, new OnActionListener() {
                @Override
                public void onSuccess(String tag, Object data) {
                    Map dataMap = (Map) data;
                    reportTextNumberofquestions.setText(StringUtil.getTrim(dataMap.get("question_count")));   //题目数

                    reportTextNumberofstudent.setText(StringUtil.getTrim(dataMap.get("error_count"))+"/"+
                            StringUtil.getTrim(dataMap.get("question_count")));    //学生错题数
                    reportTextMaxTime.setText(formatSeconds(dataMap.get("total_time")));     //总用时
                    reportTextMinTime.setText(formatSeconds(dataMap.get("avg_time")));  //平均用时
                    reportTextAveTime.setText(StringUtil.getTrim(dataMap.get("break_times")));
                    // 分 is appended before getTrim, so a missing score gives the text null分.
                    reportTextLevel.setText(StringUtil.getTrim(dataMap.get("score")+"分"));         //成绩/分数

                    reportTextComment.setText(StringUtil.getTrim(dataMap.get("comment")));       //评语
                }
            });
        }
        // The web layout's title bar is hidden and its progress bar runs from 0 to 100, matching
        // the progress values the chrome client passes.
        View webViewDesc = LayoutInflater.from(getContext()).inflate(R.layout.common_activity_web, null);
        rlTitle = (RelativeLayout) webViewDesc.findViewById(R.id.rl_title);
        rlTitle.setVisibility(View.GONE);
        mWebView = (WebView) webViewDesc.findViewById(R.id.webview);
        pb = (ProgressBar) webViewDesc.findViewById(R.id.pb);
        pb.setMax(100);
        mWebView.setWebChromeClient(new WebChromeClient() {
                                        @Override
                                        public void onProgressChanged(WebView webView, int i) {
                                            super.onProgressChanged(webView, i);
                                            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                                                pb.setProgress(i);
                                            }
                                        }
                                        // 设置webView不打印调试信息
                                        @Override
                                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                                            // Returning true swallows page console output.
                                            return true;
                                        }
                                    }

        );
        mWebView.setWebViewClient(new CustomWebViewClient());
        //初始化WebSettings设置一些数据设置
        WebSettings webSettings = mWebView.getSettings();
        //进行支持js执行的设置
        webSettings.setJavaScriptEnabled(true);
        // 设置是否支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否显示缩放控件
        webSettings.setBuiltInZoomControls(false);
        mWebView.setHapticFeedbackEnabled(false);
        webSettings.setLightTouchEnabled(true);
        // With a task_type other than "0" or "1" this loads the empty string.
        mWebView.loadUrl(url);

        // addView appends the web layout as the last child of reportLineMain.
        reportLineMain.addView(webViewDesc);
    }

    /**
     * Shows the progress bar on page start, hides it on finish or error, and shows a network toast
     * when a load fails.
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (pb != null && pb.getVisibility() == View.GONE) {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(0);
            }
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
            MsgUtil.showMsg(getContext(), "获取网页失败,请检查你的网络");
        }
    }


    /**
     * Turns a seconds value into minutes:seconds with the seconds padded to two digits. Fractions
     * are cut off by the int cast: 125 gives 2:05 and 59.9 gives 0:59. Text that does not parse as
     * a number, including an empty string, comes back unchanged.
     */
    private String formatSeconds(Object value) {
        String text = StringUtil.getTrim(value);
        try {
            int sec = (int) Double.parseDouble(text);
            return sec / 60 + ":" + (sec % 60 < 10 ? "0" : "") + sec % 60;
        } catch (NumberFormatException e) {
            return text;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mWebView is created in parseParameters, so these forwards assume it has run.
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
        //把WebView占据的内存释放掉
        mWebView.destroy();
    }

}
