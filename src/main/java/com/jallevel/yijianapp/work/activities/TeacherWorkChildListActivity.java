/*
 * Lists every student's work for one task with its submission time and status. parseParameters
 * reads task_id, task_type and the class name, then getWorkChildList refills mapList, which the
 * base list adapter displays through setView. Tapping a row that has an app_work_id opens the
 * practice checker for task_type "0" or the paper checker for "1". The whole list and the tapped
 * index are passed, and the list reloads when that screen returns.
 */
package com.jallevel.yijianapp.work.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AiCorrectApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherWorkChildListActivity extends ListActivity {
    String task_id, task_type;
    List<Map> mapList = new ArrayList<>();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.work_teacher_child_list_activity);
        super.createContentView(savedInstanceState);
        // mapList is handed to the adapter here; getWorkChildList later refills mapList in place
        // and notifies the adapter.
        adapter.setList(mapList);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_classnote_teacher_item;
    }

    @Override
    protected String getActivityStringTitle() {
        // Default title; parseParameters replaces the title text with the passed classesName.
        return "第一章第一课";
    }

    @Override
    protected void parseParameters(Object o) {
        Map map = (Map) o;
        // Trimmed ids are used as given; getWorkChildList sends task_id unchanged.
        task_id = StringUtil.getTrim(map.get("task_id"));
        //标识作业类型 0练习 1试卷
        task_type = StringUtil.getTrim(map.get("task_type"));
        tvTitle.setText(StringUtil.getTrim(map.get("classesName")));
        getWorkChildList();

    }

    //获取数据
    private void getWorkChildList() {
        AiCorrectApi.getWorkChildList(getContext(), task_id, new OnActionListener() {
            @Override
            public void onSuccess(String tag, Object obj) {
                mapList.clear();
                mapList.addAll((List<Map>) obj);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with an empty work id do nothing when tapped. The keys "mapList" and "itemNmu"
        // match what TeacherTestPaperActivity.parseParameters reads.
        if (!StringUtil.getTrim(mapList.get(position).get("app_work_id")).equals("")) {
            Map map = new HashMap();
            map.put("mapList", mapList);
            map.put("itemNmu", position);
            // Any task_type other than "0" or "1" opens no screen.
            switch (task_type){
                case "0"://练习
                    openActivity(TeacherCheckWorkActivity.class,map,new Callback() {
                        @Override
                        public void onCallback(Object obj) {
                            // Reloads on return so any status changed on the checking screen shows
                            // in the list.
                            getWorkChildList();
                        }
                    });
                    break;
                case "1"://试卷
                    openActivity(TeacherTestPaperActivity.class,map,new Callback() {
                        @Override
                        public void onCallback(Object obj) {
                            getWorkChildList();
                        }
                    });
                    break;
            }

        }
    }

    @Override
    //重写了该方法，实现数据的填充，规定提交状态码   0 未提交   1 已提交  2 未补交  3 已补交  4 已批改
    protected void setView(View view, Map map) {
        TextView isFinish = view.findViewById(R.id.img_classes_delete);
        HSHTextView textcreateTaskTime = view.findViewById(R.id.text_class_grade);
        // An empty create_date shows a "none" label; otherwise the raw value is appended after the
        // label.
        if (StringUtil.getTrim(map.get("create_date")).equals("")) {
            textcreateTaskTime.setText("提交时间:无");
        } else {
            textcreateTaskTime.setText("提交时间:" + map.get("create_date"));
        }
        // Each status code sets its own label and color; any other value leaves the label and
        // color as they were.
        switch (StringUtil.getTrim(map.get("is_complete"))) {
            case "0":
                isFinish.setTextColor(getResources().getColor(R.color.mall_red));
                isFinish.setText("未提交");
                break;
            case "1":
                isFinish.setTextColor(getResources().getColor(R.color.common_blue));
                isFinish.setText("已提交");
                break;
            case "2":
                isFinish.setTextColor(getResources().getColor(R.color.mall_red));
                isFinish.setText("未补交");
                break;
            case "3":
                isFinish.setTextColor(getResources().getColor(R.color.mall_red));
                isFinish.setText("已补交");
                break;
            case "4":
                isFinish.setTextColor(getResources().getColor(R.color.listen_detail_text_0bbf7c));
                isFinish.setText("已批改");
                break;
        }
    }
}
