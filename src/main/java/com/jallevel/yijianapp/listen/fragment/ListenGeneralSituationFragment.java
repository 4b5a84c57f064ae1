/*
 * Shows a dictation error report: a web report page for the current work id sits as a list header
 * above a list of wrong answers grouped under today and history headings. createContentView reads
 * the subject argument and builds the header. onLoadingData, an override of the base list
 * fragment, fetches the errors through ListenApi and hands the result map to onPostCallback.
 * onPostCallback flattens the map's current and history lists into one list, with a heading string
 * before each non-empty part. getView tells the two row kinds apart by checking whether an item is
 * one of those heading strings, and the lifecycle overrides pass pause, resume and destroy on to
 * the WebView.
 */
package com.jallevel.yijianapp.listen.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevel.core.common.fragments.MyListFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 练习-听写-错误总览
 */
public class ListenGeneralSituationFragment extends MyListFragment {
    WebView mWebView;
    ProgressBar pb;
    RelativeLayout rlTitle;
    Object  Mydata;
    private static final String ARG_PARAM = "param";
    private String subject;
    String subjectTypeId="0";   //学科id
    String workId="";   //作业id
    /**
     * Heading labels: getView treats any list item equal to one of these strings as a section
     * header, so onPostCallback must insert exactly these texts.
     */
    String[] groupArr = {"今日错误", "历史错误"};
    List      groupList   = new ArrayList();


    /**
     * Packs the arguments read later: workid feeds both the report URL and the error query, and
     * subject selects subjectTypeId in createContentView.
     */
    public static ListenGeneralSituationFragment newInstance(int param, String param1, String param2) {
        ListenGeneralSituationFragment fragment = new ListenGeneralSituationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, param);
        args.putString("workid", param1);
        args.putString("subject", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        subject = getArguments().getString("subject");
        // Only a subject that is exactly 语文 after trimming maps to id 0; every other value,
        // including an empty one, gets 2.
        if (StringUtil.getTrim(subject).equals("语文")) {
            subjectTypeId = "0";
        }else{
            subjectTypeId = "2";
        }
        initView();
    }

    private void initView() {
        // Rebuilds groupList as a fixed-size list view over groupArr, used only for the contains
        // check in getView.
        groupList = Arrays.asList(groupArr);
        // Inflated with no parent because the view is added to the list as a header rather than
        // attached to a container; its title bar is then hidden.
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.common_activity_web,null);
        rlTitle = (RelativeLayout)view.findViewById(R.id.rl_title);
        rlTitle.setVisibility(View.GONE);
        mWebView = (WebView)view.findViewById(R.id.webview);
        pb = (ProgressBar)view.findViewById(R.id.pb);
        /*设置进度条*/
        pb.setMax(100);
        /*给WebVeiw添加进度条状态监听事件*/
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                /*根据WebVeiw加载状态去更新进度条*/
                if (pb != null && pb.getVisibility() == View.VISIBLE) {
                    pb.setProgress(i);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks every console message as handled, so page console output is
                // swallowed here.
                return true;
            }
        });
        mWebView.setWebViewClient(new CustomWebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        //设置WebView的特性
        webSettings.setJavaScriptEnabled(true);
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLightTouchEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);
        //加载网址
        workId = StringUtil.getTrim(getArguments().get("workid"));
        String url = "http://reports.example/h5/page/report/dictationReport.jsp?work_id=" + workId;
        mWebView.loadUrl(url);
        // The report page becomes a list header, so it scrolls together with the error rows.
        listview.addHeaderView(view);
    }

    /**
     * 获取今日错误和历史错误听写题目接口
     */
    private void getTodayErrorDictationQuestionData() {
        ListenApi.getTodayErrorDictationQuestionData(getContext(), workId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                Mydata = data;
                onPostCallback(data);
            }
        });
    }

    @Override
    protected void onPostCallback(Object o) {
        List test = new ArrayList();
        // The response must be a map holding both current and history lists; a missing key gives
        // null and the size() call below throws.
        Map map = (Map) o;
        List title1 = (List)map.get("current");
        List title2 =(List) map.get("history");
        // Example: current holds two answers and history is empty, giving [今日错误, a, b]; a heading
        // is only added when its part has items.
        if(title1.size()>0){
            test.add("今日错误");
        }
        test.addAll(title1);
        if(title2.size()>0){
            test.add("历史错误");
        }
        test.addAll(title2);
        adapter.setList(test);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadingData() {
        getTodayErrorDictationQuestionData();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        // Heading rows are recognised by equality with the groupArr strings; each call inflates a
        // fresh row instead of reusing convertView.
        if(groupList.contains(adapter.getDataItem(position))){
            view = LayoutInflater.from(getContext()).inflate(R.layout.listen_listen_review_item_header,null);
            ((TextView)view.findViewById(R.id.listen_listen_review_item_title)).setText(adapter.getDataItem(position)+"");
        }else{
            view = LayoutInflater.from(getContext()).inflate(R.layout.listen_listen_review_item_content,null);
            TextView resultTv = (TextView)view.findViewById(R.id.listen_listen_review_item_tv_answer);
            TextView errorTimesTv = (TextView)view.findViewById(R.id.listen_listen_review_item_tv_error_times);
            // The answer is rendered as HTML, and the error count is wrapped into text such as 错3次
            // for an error_times of 3.
            resultTv.setText(Html.fromHtml(StringUtil.getTrim(((Map)adapter.getDataItem(position)).get("answer"))));
            errorTimesTv.setText("错"+StringUtil.getTrim(((Map)adapter.getDataItem(position)).get("error_times"))+"次");
        }
        return view;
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
        // The WebView is destroyed after the fragment's own teardown, so it must not be used again
        // afterwards.
        mWebView.destroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.common_activity_list;
    }

    /**
     * 自定义WebView客户端
     */
    class CustomWebViewClient extends WebViewClient {
        @Override /*开始加载网页时要做的工作*/
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // The bar is reset to zero and shown only if it was hidden, so repeated page starts do
            // not restart a visible bar.
            if (pb != null && pb.getVisibility() == View.GONE) {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(0);
            }
        }

        @Override /*加载完成网页时要做的工作*/
        public void onPageFinished(WebView webView, String s) {
            /*如果ProgressBar已显示，则隐藏*/
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
        }

        @Override /*加载错误时要做的工作*/
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // On a load error the bar is hidden the same way as on finish, and the user is told to
            // check the network.
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
            /*Toast之类的提醒用户加载页面失败*/
            MsgUtil.showMsg(getActivity(), "获取网页失败,请检查你的网络");
        }
    }


}
