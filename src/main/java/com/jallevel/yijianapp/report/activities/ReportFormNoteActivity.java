/*
 * Shows note-completion statistics for one subject, split by knowledge point. createContentView
 * binds the views, gives the base list adapter the shared dataList and builds a drop-down menu
 * over the knowledge-point names. parseParameters stores the subject id and loads the knowledge
 * points; the first point becomes the selection, a web page header is built for it and the
 * per-student note rows are fetched. Choosing another point in the menu repeats the fetch and
 * rebuilds the header. The load callback notifies dropDownMenuAdapter, so it relies on
 * createContentView having already run.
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
import com.jallevel.yijianapp.api.ClassNoteApi;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：笔记完成率统计
 */
public class ReportFormNoteActivity extends ListActivity {

    /**
     * Menu adapter over gradeStringList; it is created in createClassNamePop and notified after
     * every knowledge-point load.
     */
    DropDownMenuAdapter dropDownMenuAdapter;

    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;


    @BindView(R.id.text_subject)
    TextView textKnowledge;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;

    /**
     * The current header view holding the web page, kept so that initView can remove it before
     * adding a new one.
     */
    View view;
    List<Map> dataList = new ArrayList<>();
    /**
     * gradeMapList and gradeStringList run in parallel: name i belongs to map i, and the menu
     * click relies on that.
     */
    List<Map> gradeMapList = new ArrayList<>();
    List<String> gradeStringList = new ArrayList<>();
    String subjectId = "";
    String knowledge_id = "";

    /**
     * Only the WebView of the current header; the lifecycle forwarding below reaches just this
     * one.
     */
    WebView mWebView;

    ProgressBar pb;

    @Override
    protected void parseParameters(Object data) {
        subjectId = (String) data;
        // The knowledge-point request uses subjectId, so it is sent only after the id is stored.
        getScreenTeachAssistList();
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.report_form_note_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected String getActivityStringTitle() {
        return "笔记完成率统计";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_classnote_teacher_item;
    }

    private void initData() {
        // The list adapter is handed dataList once, and every later load refills this same object.
        adapter.setList(dataList);
        adapter.notifyDataSetChanged();
        createClassNamePop();
    }

    private void getScreenTeachAssistList() {
        ClassNoteApi.getNoteKnowledgeList(getContext(), subjectId, new OnActionListener() {
            @Override
            public void onSuccess(String data_template_id, Object datas) {
                // The response replaces gradeMapList outright. gradeStringList is instead cleared
                // and refilled, because the menu adapter was built on that list object.
                gradeMapList = (List<Map>) datas;
                gradeStringList.clear();
                // With no knowledge points, the rows are emptied and no web header or report
                // request is made.
                if (gradeMapList.size() == 0) {
                    textKnowledge.setText("暂无知识点");
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (Map map : gradeMapList) {
                        gradeStringList.add(StringUtil.getTrim(map.get("app_knowledge_name")));
                    }
                    // The first knowledge point is selected by default, which matches ischeck = 0
                    // on the menu adapter.
                    textKnowledge.setText(gradeStringList.get(0));
                    knowledge_id = StringUtil.getString(gradeMapList.get(0).get("app_knowledge_id"));
                    // knowledge_id is set before initView runs, because the header's page address
                    // is built from it.
                    initView();
                    getReportNote(subjectId, knowledge_id);
                }
                // This runs on both branches, so the menu shows either the new names or none.
                dropDownMenuAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getReportNote(String class_subject_id, String knowledge_id) {
        ClassNoteApi.getReportNote(getContext(), class_subject_id, knowledge_id, new OnActionListener() {
            @Override
            public void onSuccess(String data_template_id, Object datas) {
                // Refilling in place keeps the list object that was handed to the adapter in
                // initData.
                dataList.clear();
                dataList.addAll((List<Map>) datas);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 创建知识点选择下拉菜单
     */
    private void createClassNamePop() {
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isOpen) {
                // While the menu is open the label shows the pressed arrow and the highlight
                // colour; once it closes, the normal arrow and black text return.
                if (isOpen) {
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
        // The menu starts with its first entry checked, matching the default selection made after
        // loading.
        dropDownMenuAdapter.ischeck = 0;
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int whichCheck) {
                dropDownMenu.close();
                // whichCheck indexes both parallel lists; for example, picking the third name
                // reads its id from gradeMapList.get(2).
                textKnowledge.setText(gradeStringList.get(whichCheck));
                knowledge_id = StringUtil.getString(gradeMapList.get(whichCheck).get("app_knowledge_id"));
                getReportNote(subjectId, knowledge_id);
                // Rebuilds the header for the knowledge_id that was just set.
                initView();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    @Override
    protected void setView(View convertView, Map data) {
        TextView img_classes_delete = (TextView) convertView.findViewById(R.id.img_classes_delete);
        TextView text_class_grade = (TextView) convertView.findViewById(R.id.text_class_grade);
        TextView img_classes_username = (TextView) convertView.findViewById(R.id.img_classes_username);
        // A row without app_note_id counts as not done and gets a red label. Any value marks it
        // done with a blue label. The grade text is always cleared.
        if (data.get("app_note_id") == null) {
            img_classes_delete.setText("未完成");
            img_classes_delete.setTextColor(getResources().getColor(R.color.mall_red));
        } else {
            img_classes_delete.setText("已完成");
            img_classes_delete.setTextColor(getResources().getColor(R.color.common_blue));
        }
        img_classes_username.setText(StringUtil.getString(data.get("user_name")));
        text_class_grade.setText("");
    }

    /**
     * 改变知识点文字颜色及图标
     */
    private void changeTextColor(Drawable drawable, int colorId) {
        // setCompoundDrawables draws the drawable at its existing bounds, so they are first set to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textKnowledge.setTextColor(getResources().getColor(colorId));
        textKnowledge.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 打开或关闭下拉菜单
     */
    @OnClick(R.id.text_subject)
    public void onSubjectDropDownMenu() {
        // Clicking the label toggles the menu between open and closed.
        if (!dropDownMenu.isOpen()) {
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    /**
     * 描述：以网页头部重新加载当前知识点的统计页
     */
    private void initView() {
        // 移除旧的网页头部
        if (view != null) {
            // The old header is removed and its WebView destroyed before the replacement is built,
            // so only one page sits in the header and the lifecycle calls reach the live one.
            listview.removeHeaderView(view);
            if (mWebView != null) {
                mWebView.destroy();
            }
        }
        view = LayoutInflater.from(getContext()).inflate(R.layout.common_activity_web, null);
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        // Each call inflates a fresh copy of the shared web layout and hides that copy's title
        // bar.
        rlTitle.setVisibility(View.GONE);
        mWebView = (WebView) view.findViewById(R.id.webview);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        // A maximum of 100 matches the 0 to 100 progress values the chrome client reports.
        pb.setMax(100);
        // 浏览器嵌页面
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (pb != null) {
                    // Progress moves only while the bar is visible, that is, between page start
                    // and finish or error.
                    if (pb.getVisibility() == View.VISIBLE) {
                        pb.setProgress(newProgress);
                    }
                }

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage arg0) {
                // Returning true marks console messages as handled, so they are not passed on any
                // further.
                return true;
            }
        });
        mWebView.setWebViewClient(new CustomWebViewClient());
        // 为此webView增加参数属性
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setLightTouchEnabled(true);

        mWebView.setHapticFeedbackEnabled(false);

        // The query carries the session's class id, the subject id and the current knowledge_id,
        // so each selection loads a different page.
        String url = "http://pad.school-portal.example/h5/page/task/noteReport.jsp?class_id="+Session.getClassesId()+"&class_subject_id=" +
                ""+subjectId+"&knowledge_id="+knowledge_id+"";
        mWebView.loadUrl(url);
        // The header is added after the load has started and sits above the student rows.
        listview.addHeaderView(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys only the latest WebView; earlier ones were already destroyed in initView.
        super.onDestroy();
        if(mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * 描述：浏览器事件监听
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (pb != null) {
                // The bar is shown at 0 only if it was hidden, so a load that starts while one is
                // still running does not reset its progress.
                if (pb.getVisibility() == View.GONE) {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(0);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (pb != null) {
                if (pb.getVisibility() == View.VISIBLE) {
                    pb.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (pb != null) {
                if (pb.getVisibility() == View.VISIBLE) {
                    pb.setVisibility(View.GONE);
                }
            }

            // On failure the bar is hidden and a message asks the user to check the network.
            MsgUtil.showMsg(getContext(), "获取网页失败,请检查你的网络");
        }
    }


}
