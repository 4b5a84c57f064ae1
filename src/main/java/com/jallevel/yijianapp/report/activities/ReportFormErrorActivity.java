/*
 * Shows wrong-question counts and revision percentages for one subject, filtered by a teaching-aid
 * book, as list rows under a web-page header. parseParameters stores the subject id and fetches
 * the book list. The first book's id then drives both the row fetch and the header page that
 * initView builds. Choosing a book in the drop-down repeats those two steps with that book's id.
 * gradeMapList and gradeStringList run in parallel, indexed by drop-down position. Each rebuild
 * tears down the previous header web view first, and onDestroy tears down the current one.
 */
package com.jallevel.yijianapp.report.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.PadTaskApi;
import com.jallevel.yijianapp.api.ReportApi;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 错题订正率报表
 */

public class ReportFormErrorActivity extends ListActivity {
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.text_subject)
    TextView textKnowledge;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;
    /**
     * Backing list for the inherited list adapter; it is cleared and refilled in place so the
     * adapter keeps the same object.
     */
    List<Map> dataList = new ArrayList<>();
    /**
     * Current header view and its web view and progress bar; all stay null until initView first
     * runs.
     */
    View view;
    WebView mWebView;
    ProgressBar pb;
    List<Map> gradeMapList = new ArrayList<>();
    /**
     * Book names, in the same order as gradeMapList, so one drop-down index selects from both.
     */
    List<String> gradeStringList = new ArrayList<>();
    DropDownMenuAdapter dropDownMenuAdapter;
    String subjectId = "";
    String teach_assist_id = "";

    /**
     * 获取参数
     */
    @Override
    protected void parseParameters(Object obj) {
        // The cast throws unless the parameter is a String.
        subjectId = (String) obj;
        getScreenTeachAssistList();
    }

    /**
     * 初始化view
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.report_form_error_book_activity);
        super.createContentView(savedInstanceState);
        // Binding must follow setContentView so the annotated views exist in the layout.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        adapter.setList(dataList);
        adapter.notifyDataSetChanged();
        //创建下拉菜单
        createClassNamePop();
    }

    private void getScreenTeachAssistList() {
        PadTaskApi.getScreenTeachAssistList(getContext(), subjectId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object obj) {
                // gradeMapList is replaced, but gradeStringList is cleared and refilled so it
                // stays the list handed to DropDownMenuAdapter.
                gradeMapList = (List<Map>) obj;
                gradeStringList.clear();
                // With no books, the page shows a placeholder and empty rows, and no row fetch or
                // header page is started.
                if (gradeMapList.size() == 0) {
                    textKnowledge.setText("暂无教辅");
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (Map map : gradeMapList) {
                        gradeStringList.add(StringUtil.getTrim(map.get("name")));
                    }
                    // The first book is the default, matching the adapter's preselected index 0.
                    textKnowledge.setText(gradeStringList.get(0));
                    teach_assist_id = StringUtil.getString(gradeMapList.get(0).get("app_teach_assist_id"));
                    initView();
                    getReportErrorQuestion(subjectId, teach_assist_id);
                }
            }
        });
    }

    private void getReportErrorQuestion(String subjectId, String teach_assist_id) {
        ReportApi.getReportErrorQuestion(getContext(), subjectId, teach_assist_id, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object obj) {
                // Clear first so each result replaces the previous book's rows instead of adding
                // to them.
                dataList.clear();
                dataList.addAll((List<Map>) obj);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 创建下拉框
     */
    private void createClassNamePop() {
        // Swaps the arrow icon and text colour on the subject label as the menu opens and closes.
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean open) {
                if (open) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_pressed);
                    changeTextColor(drawable, R.color.work_check_text);

                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_wrongbook_dropdown_normal);
                    changeTextColor(drawable, R.color.work_textblack);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(layoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(gradeStringList);
        // Preselects entry 0 to match the default chosen when the book list arrives.
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int ischeck) {
                // ischeck indexes both parallel lists. For example, 2 selects the third name and
                // the third map's app_teach_assist_id, then reloads rows and rebuilds the header
                // for that book.
                dropDownMenu.close();
                textKnowledge.setText(gradeStringList.get(ischeck));
                teach_assist_id = StringUtil.getString(gradeMapList.get(ischeck).get("app_teach_assist_id"));
                getReportErrorQuestion(subjectId, teach_assist_id);
                initView();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_classnote_teacher_item;
    }

    @Override
    protected void setView(View view, Map map) {
        TextView tv_proportion = (TextView) view.findViewById(R.id.img_classes_delete);
        TextView tv_upload = (TextView) view.findViewById(R.id.text_class_grade);
        // A row shows error_question_count, plus revise_question_scale as a percentage.
        tv_upload.setText("错题数量：" + StringUtil.getString(map.get("error_question_count")));
        String proportion = StringUtil.getString(map.get("revise_question_scale"));
        // The test is an exact string match. "100" gives "100%" in common_blue, while "85" gives
        // "85%" in mall_red, and so would any other text.
        if (proportion.equals("100")) {
            tv_proportion.setText("100%");
            tv_proportion.setTextColor(getResources().getColor(R.color.common_blue));
        } else {
            tv_proportion.setText(proportion + "%");
            tv_proportion.setTextColor(getResources().getColor(R.color.mall_red));
        }
    }

    /**
     * 修改字体颜色
     */
    private void changeTextColor(Drawable drawable, int id) {
        // setCompoundDrawables draws by the drawable's bounds, so they are set to its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textKnowledge.setTextColor(getResources().getColor(id));
        textKnowledge.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 教辅下拉
     */
    @OnClick(R.id.text_subject)
    public void onSubjectDropDownMenu() {
        // Clicking the label toggles the menu.
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    private void initView() {
        // Removes and destroys the previous header before building a new one, so the list carries
        // one header at a time.
        if (view != null) {
            listview.removeHeaderView(view);
            mWebView.destroy();
        }
        view = LayoutInflater.from(getContext()).inflate(R.layout.common_activity_web, null);
        // rlTitle comes from the ListActivity base. Here it is pointed at the title bar inside the
        // inflated page and hidden.
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        rlTitle.setVisibility(View.GONE);
        mWebView = (WebView) view.findViewById(R.id.webview);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        pb.setMax(100);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true reports every console message as handled.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is only shown while the bar is visible, which CustomWebViewClient
                // controls.
                if (pb != null && pb.getVisibility() == View.VISIBLE) {
                    pb.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new CustomWebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLightTouchEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);
        // Example: class 7, subject 3 and book 12 give
        // "...errorQuestionReport.jsp?class_id=7&class_subject_id=3&teach_assist_id=12".
        String url = "http://pad.example/h5/page/task/errorQuestionReport.jsp?class_id=" + Session.getClassesId()
                + "&class_subject_id=" + subjectId + "&teach_assist_id=" + teach_assist_id;
        mWebView.loadUrl(url);
        listview.addHeaderView(view); //把webview添加到listview
    }

    /**
     * 设置页面标题
     */
    @Override
    protected String getActivityStringTitle() {
        return "错题订正率统计";
    }

    /**
     * Shows the progress bar from page start and hides it on finish or on error.
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (pb != null && pb.getVisibility() == View.GONE) {
                pb.setVisibility(View.VISIBLE);
                // Resets to 0 so a reload does not start from the last page's value.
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
            // Each load error also shows a network-failure message.
            MsgUtil.showMsg(getContext(), "获取网页失败,请检查你的网络");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mWebView is null until a book list with at least one entry has arrived.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * 销毁webview
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Only the current web view is destroyed here; earlier ones were destroyed in
            // initView.
            mWebView.destroy();
        }
    }

}
