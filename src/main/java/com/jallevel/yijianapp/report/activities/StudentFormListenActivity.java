/*
 * Shows one student's dictation report as a list: a WebView report page as the list header, review
 * rows of wrongly written questions in the middle, and a work card as the footer. parseParameters
 * reads the subject, task and user ids, then initView builds the header from those ids and
 * getDictationUserDetail requests the detail data. On success the response is kept in Mydata,
 * onPostCallback flattens its error lists into section titles and question maps for the adapter,
 * and setWorkItem adds the footer from the response's work entry. getView tells title rows from
 * question rows by matching the strings held in groupList. The lifecycle overrides forward pause,
 * resume and destroy to the WebView.
 */
package com.jallevel.yijianapp.report.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.listen.activities.TeacherCheckListenActivity;
import com.jallevel.yijianapp.main.layout.NineGridLayout;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 说明: 听写报告学生信息列表Activity
 */
public class StudentFormListenActivity extends ListActivity {

    /**
     * Selects the branch in onPostCallback: "0" reads the first pair of error lists and any other
     * value reads the second pair; it keeps "0" until parseParameters overwrites it.
     */
    String subjectTypeId = "0";    //默认是语文
    String taskId = "";
    String userId = "";
    private String subject;
    WebView mWebView;
    ProgressBar pb;
    RelativeLayout rlTitle;
    /**
     * Section titles that onPostCallback inserts into the list; getView recognises title rows only
     * by these exact strings, so a title changed here must also be changed in onPostCallback.
     */
    String[] groupArr = new String[]{"生字复习", "词语复习", "单词复习", "句型复习"};
    /**
     * Replaced in initView by a list backed by groupArr; until then it is empty and getView would
     * treat every row as a question map.
     */
    List groupList = new ArrayList();

    /**
     * Holds the most recent detail response; only the success callback writes it.
     */
    Object Mydata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.report_student_listen_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parseParameters(Object parameters) {
        // Parameters are cast to a Map, so any other type fails with ClassCastException.
        Map map = (Map) parameters;
        //获取学科id
        subjectTypeId = StringUtil.getString(map.get("subject"));
        userId = StringUtil.getString(map.get("user_id"));
        taskId = StringUtil.getString(map.get("task_id"));

        tvTitle.setText(StringUtil.getString(map.get("user_name")));
        // Both calls build their requests from taskId and userId, so they must stay after the
        // reads above; initView also adds the list header before any rows arrive.
        initView();
        getDictationUserDetail();
    }

    private void getDictationUserDetail() {

        // The request is keyed by task and student; the response is read as a Map holding the
        // error question lists and a work entry.
        ListenApi.getDictationUserDetail(getContext(), taskId, userId, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object data) {

                Mydata = data;

                // The work entry is read before onPostCallback, but the list rows are set first
                // and the footer is added after them.
                Map map = (Map) ((Map) Mydata).get("work");
                onPostCallback(data);

                //设置尾布局
                setWorkItem(map);
            }
        });
    }

    /**
     * 设置尾布局
     *
     * @param map
     */
    private void setWorkItem(Map map) {

        // Builds the footer card from the work map: question_bg feeds the image grid, create_date,
        // dictation_press and dictation_chapter fill the text fields, and the type label is fixed.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.work_fragment_item, null);
        List urlList = new ArrayList();
        urlList = (List) map.get("question_bg");
        ConstraintLayout workLayout = (ConstraintLayout) view.findViewById(R.id.work_mian_constraint);
        final TextView itemTvType = (TextView) view.findViewById(R.id.work_fragment_item_tv_type);
        final HSHTextView classEtGarade = (HSHTextView) view.findViewById(R.id.work_fragment_tv_class);
        HSHTextView chapterEtGrade = (HSHTextView) view.findViewById(R.id.work_fragment_tv_chapter);
        HSHTextView dictation_class = (HSHTextView) view.findViewById(R.id.work_fragment_item_tv_date);


        // Unlike the other fields this one calls toString directly, so create_date must be present
        // in the work map.
        dictation_class.setText(map.get("create_date").toString());//作业日期
        NineGridLayout itemNine = (NineGridLayout) view.findViewById(R.id.work_fragment_nine_gridlayout);
        itemNine.setIsShowAll(false);  // 不展示全部图片
        itemNine.setSpacing(10);//设置间距
        itemNine.setUrlList(urlList);
        // Tapping the card fetches the full dictation work for app_work_id and opens
        // TeacherCheckListenActivity with it; nothing opens until that request succeeds.
        workLayout.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {

                ListenApi.getDictationWork(getContext(), StringUtil.getTrim(map.get("app_work_id")), new OnActionListener() {
                    @Override
                    public void onSuccess(String tag, Object data) {

                        // Hashtable rejects null values, so every value put below, including
                        // user_id and question_bg from the work map, must be present or put throws
                        // NullPointerException.
                        Map dataMap = new Hashtable();
                        dataMap.put("questionsAllList", data);
                        dataMap.put("workid", StringUtil.getTrim(map.get("app_work_id")));
                        // dictation_subject_type "0" picks the first subject label; any other
                        // value, including an empty one, picks the second.
                        if(StringUtil.getTrim(map.get("dictation_subject_type")).equals("0")){
                            dataMap.put("subject","语文");
                        }else{
                            dataMap.put("subject","英语");
                        }
                        dataMap.put("urlList", (List) map.get("question_bg"));
                        dataMap.put("userId", map.get("user_id"));
                        dataMap.put("userId", map.get("user_id"));

                        NavigatorUtil.openActivity(getContext(), TeacherCheckListenActivity.class, dataMap);

                    }
                });
            }
        });
        // The type label and its cyan background are the same for every dictation footer.
        itemTvType.setText("听写检查");
        itemTvType.setBackground(getContext().getResources().

                getDrawable(R.drawable.work_fragment_shape_three_round_cyan));
        classEtGarade.setText(StringUtil.getTrim(map.get("dictation_press")));
        chapterEtGrade.setText(StringUtil.getTrim(map.get("dictation_chapter")));
        // Added as a footer, so the card sits after all review rows and scrolls with them.
        listview.addFooterView(view);
    }

    @Override
    protected void onPostCallback(Object data) {
        // Flattens the response into one list where each section title is followed by its question
        // maps. Example with subjectTypeId "0": two entries in error_sz_dictation_question and
        // none in error_cy_dictation_question give three rows, the first title then the two maps;
        // the second title is left out because its list is empty.
        List adList = new ArrayList();
        //设置listview数据
        if (subjectTypeId.equals("0")) {
            Map dataMap = (Map) data;
            List szList = (List) dataMap.get("error_sz_dictation_question");
            List cyList = (List) dataMap.get("error_cy_dictation_question");
            // size() is called on the lists directly, so both keys of the chosen pair must be
            // present in the response.
            if (szList.size() > 0) {
                adList.add("生字复习");
            }
            adList.addAll(szList);
            if (cyList.size() > 0) {
                adList.add("词语复习");
            }
            adList.addAll(cyList);
        } else {
            Map dataMap = (Map) data;
            List dcList = (List) dataMap.get("error_dc_dictation_question");
            List jxList = (List) dataMap.get("error_jx_dictation_question");

            if (dcList.size() > 0) {
                adList.add("单词复习");
            }
            adList.addAll(dcList);
            if (jxList.size() > 0) {
                adList.add("句型复习");
            }
            adList.addAll(jxList);
        }
        // getView reads these rows back through adapter.getDataItem.
        adapter.setList(adList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Rows equal to one of the section titles get the header layout; every other row is cast
        // to Map. A new view is inflated on each call, so the passed-in view is never reused and
        // header and content layouts cannot be mixed up.
        if (groupList.contains(adapter.getDataItem(i))) {
            view = LayoutInflater.from(getContext())
                    .inflate(R.layout.listen_listen_review_item_header, null);
            TextView titleName = (TextView) view.findViewById(R.id.listen_listen_review_item_title);
            titleName.setText(adapter.getDataItem(i) + "");
        } else {
            view = LayoutInflater.from(getContext())
                    .inflate(R.layout.listen_listen_review_item_content, null);
            // show_title fills the answer text and error_count is wrapped into a count label, e.g.
            // error_count 3 becomes 错3次.
            TextView answerTv = (TextView) view.findViewById(R.id.listen_listen_review_item_tv_answer);
            TextView errorTimeTv = (TextView) view.findViewById(R.id.listen_listen_review_item_tv_error_times);

            //题目答案
            answerTv.setText(StringUtil.getTrim(((Map) adapter.getDataItem(i)).get("show_title")));
            //错误次数
            errorTimeTv.setText("错" + StringUtil.getTrim(((Map) adapter.getDataItem(i)).get("error_count")) + "次");
        }
        return view;
    }

    /**
     * 初始化WebView
     */
    private void initView() {
        // Arrays.asList gives a fixed-size list backed by groupArr; getView only calls contains on
        // it.
        groupList = Arrays.asList(groupArr);
        //添加WebView
        View webViewDesc = LayoutInflater.from(getContext()).inflate(R.layout.common_activity_web, null);
        //获取此布局页面的头布局
        rlTitle = (RelativeLayout) webViewDesc.findViewById(R.id.rl_title);
        // The web layout's own title bar is hidden so only the page and its progress bar appear in
        // the list header.
        rlTitle.setVisibility(View.GONE);
        mWebView = (WebView) webViewDesc.findViewById(R.id.webview);
        pb = (ProgressBar) webViewDesc.findViewById(R.id.pb);
        // The chrome client reports progress from 0 to 100, so this maximum matches those values.
        pb.setMax(100);


        mWebView.setWebChromeClient(new WebChromeClient() {
                                        @Override
                                        public void onProgressChanged(WebView webView, int i) {
                                            super.onProgressChanged(webView, i);
                                            // Progress is applied only while the bar is visible;
                                            // CustomWebViewClient shows it on page start and hides
                                            // it on finish or error.
                                            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                                                pb.setProgress(i);
                                            }
                                        }


                                        // 设置webView不打印调试信息
                                        @Override
                                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                                            // Returning true marks each console message as
                                            // handled, so page console output is dropped.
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
        // The report page is addressed by task_id and user_id query parameters taken from the
        // launch parameters.
        String url = "http://pad.school.example/h5/page/task/dictationTaskReport.jsp?task_id=" + taskId + "&user_id=" + userId;


        mWebView.loadUrl(url);
        // Added as a list header, so the report page scrolls above the review rows.
        listview.addHeaderView(webViewDesc);
    }

    /**
     * Paging is not used; all rows come from the single detail request.
     */
    @Override
    protected void onDataSetChange(int pageNo) {
    }

    /**
     * Drives the progress bar's visibility around page loads and shows a toast when a load fails.
     */
    class CustomWebViewClient extends WebViewClient {

        /**
         * 网页在开始加载的时候调用
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only a hidden bar is shown and reset to 0, so a second start during a load keeps the
            // current progress.
            if (pb != null && pb.getVisibility() == View.GONE) {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(0);
            }
        }

        /**
         * 网页加载结束的时候调用
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
        }

        /**
         * 网页加载出错的时候会调用
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }

            MsgUtil.showMsg(getContext(), "获取网页失败,请检查你的网络");
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // mWebView is set only in initView, so these forwards assume parseParameters has run
        // before pause, resume or destroy.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed after the base class tears down and must not be used
        // afterwards.
        super.onDestroy();
        //把WebView占据的内存释放掉
        mWebView.destroy();

    }


}
