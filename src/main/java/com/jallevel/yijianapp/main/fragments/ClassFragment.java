/*
 * Shows the teacher's class list. Once the host activity exists, loadingData fetches classes
 * through CLassesApi and switches between an empty-state layout and the list layout. A non-empty
 * result goes to the ListFragment base through onPostCallback, and the base then calls setView for
 * each row. classesList is the shared state: setView and every row click handler index into it by
 * position, so it must hold the same rows the base was given. Adding a class or coming back from
 * class details calls loadingData again, so the list refreshes after those screens report back.
 */
package com.jallevel.yijianapp.main.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.fragments.ListFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CLassesApi;
import com.jallevel.yijianapp.classes.activities.AddClassActivity;
import com.jallevel.yijianapp.classes.activities.ClassDetailsActivity;
import com.jallevel.yijianapp.main.activities.TeacherMainActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 班级管理
 */
public class ClassFragment extends ListFragment {

    /**
     * The whole fragment's layout; it must contain both LinearLayouts bound below, because their
     * lookups are required.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.main_classes_fragment;
    }

    /**
     * Inflated once per row; setView looks up text_create_time, class_text_invite_no and the two
     * buttons inside it.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.classes_mian_fargment_item;
    }

    /**
     * Empty, so a call here does nothing; the fetch starts from onActivityCreated through initView
     * instead.
     */
    @Override
    protected void onLoadingData() {
    }

    /**
     * Made visible only when the fetch returns zero classes.
     */
    @BindView(R.id.line_classes_mian_noclass)
    LinearLayout lineClassesMianNoclass;
    @BindView(R.id.line_classes_mian_class)
    LinearLayout lineClassesMianClass;

    /**
     * Rows from the last successful fetch, each a map read by key (app_class_id, name,
     * create_date, invite_no); each load replaces it with the new list.
     */
    List<Map> classesList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    /**
     * Requests the class list and updates the visible layout and the rows. It is also the refresh
     * path after AddClassActivity or ClassDetailsActivity call back.
     */
    public void loadingData() {
        CLassesApi.getClassList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                classesList.clear();
                // The cast to List is checked at runtime, so a non-list data value throws here.
                classesList = (List<Map>) data;

                // With zero rows the empty-state layout is shown and onPostCallback is skipped, so
                // the base list is never handed an empty result.
                if (classesList.size() == 0) {
                    lineClassesMianNoclass.setVisibility(View.VISIBLE);
                    lineClassesMianClass.setVisibility(View.GONE);
                } else {
                    lineClassesMianNoclass.setVisibility(View.GONE);
                    lineClassesMianClass.setVisibility(View.VISIBLE);
                    onPostCallback(classesList);
                }
                List<String> ways = new ArrayList<>();
                List<String> waysid = new ArrayList<>();
                // Every map must carry app_class_id and name; a missing key makes toString throw
                // inside this callback.
                for (Map map : classesList) {
                    waysid.add(map.get("app_class_id").toString());
                    ways.add(map.get("name").toString());
                }
            }
        });
    }

    private void initView() {
        loadingData();
    }

    /**
     * 添加班级
     */
    @OnClick({R.id.btn_add_class, R.id.btnAdd})
    public void onAddClass() {
        NavigatorUtil.openActivity(getContext(), AddClassActivity.class, new Callback() {
            @Override
            public void onCallback(Object result) {
                loadingData();
            }
        });
    }

    @Override
    protected void setView(final int position, View itemView) {
        // All row setup shares one try, so a failure partway, such as a missing create_date,
        // leaves the later views without listeners and is only logged.
        try {
            HSHTextView text_create_time = (HSHTextView) itemView.findViewById(R.id.text_create_time);
            HSHTextView class_text_invite_no = (HSHTextView) itemView.findViewById(R.id.class_text_invite_no);
            // Keeps the text before the first space, so a date-and-time value shows only its first
            // part; a value with no space is shown whole.
            text_create_time.setText(classesList.get(position).get("create_date").toString().split(" ")[0]);


            Button btn_classes_detail = (Button) itemView.findViewById(R.id.btn_classes_detail);
            Button btn_classes_item = (Button) itemView.findViewById(R.id.btn_classes_item);

            btn_classes_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens TeacherMainActivity with the class id, then stores class_id and
                    // class_name in Session under CLASSESID. Hashtable rejects null values, so a
                    // null id or name throws at put.
                    NavigatorUtil.openActivity(getContext(), TeacherMainActivity.class, classesList.get(position).get("app_class_id"));
                    Map map = new Hashtable();
                    map.put("class_id", classesList.get(position).get("app_class_id"));
                    map.put("class_name", classesList.get(position).get("name"));
                    Session.put(Session.CLASSESID, map);
                }
            });

            btn_classes_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the class id to the details screen; its callback reloads the list.
                    NavigatorUtil.openActivity(getContext(), ClassDetailsActivity.class, ((Map) classesList.get(position)).get("app_class_id"), new Callback() {
                        @Override
                        public void onCallback(Object result) {
                            loadingData();
                        }
                    });
                }
            });

            class_text_invite_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                    // Copies invite_no, trimmed by StringUtil.getTrim, to the clipboard as plain
                    // text, then confirms with a toast.
                    ClipData mClipData = ClipData.newPlainText("Label", StringUtil.getTrim(classesList.get(position).get("invite_no")));
                    cm.setPrimaryClip(mClipData);
                    MsgUtil.showToastSuccess(getContext(), "邀请码已复制");
                }
            });


        } catch (Exception e) {
            Log.d("shuye", e.toString());
        }
    }
}
