/*
 * Paged list of tasks for the child held in Session, fetched through TaskApi. For the today and
 * yesterday types, loadPage sets the date range itself before each request. Other types send
 * whatever is held in the public startTime, endTime and isComplete fields. Each row shows a
 * subject label, looked up from the names loaded in createContentView, and a status text built
 * from is_complete. Tapping a row opens the task detail. When the detail reports back, the list
 * reloads from page 0 and the callback given to newInstance is notified.
 */
package com.jallevel.yijianapp.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.fragments.PageFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.errorbook.utils.CommUtils;
import com.jallevel.yijianapp.tasks.activities.TaskDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TaskMissionFragment extends PageFragment {

    /**
     * taskType values. Only TODAY and YESTODAY change the date range in loadPage.
     */
    public final static int TASK_TYPE_TODAY = 0;
    public final static int TASK_TYPE_YESTODAY = 1;
    public final static int TASK_TYPE_HISTORY = 2;
    public final static int TASK_TYPE_TEACHER_PARENT = 3;
    public final static int TASK_TYPE_NEWS = 4;
    /**
     * Request filters. They default to empty and are sent unchanged for types that loadPage does
     * not handle.
     */
    public String startTime = "";
    public String endTime = "";
    public String isComplete = "";
    public String type = "";
    private int taskType;
    private List<String> classNameList = new ArrayList<>();
    /**
     * Kept on the instance only, not in the arguments Bundle, so it can be null. onItemClick
     * checks for that.
     */
    private Callback callback;
    //接收内容参数
    public static TaskMissionFragment newInstance(int taskType, Callback callback) {
        Bundle arguments = new Bundle();
        arguments.putInt("taskType", taskType);
        TaskMissionFragment fragment = new TaskMissionFragment();
        fragment.callback = callback;
        fragment.setArguments(arguments);
        return fragment;
    }

    //创建fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskType = getArguments().getInt("taskType");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tasks_task_fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.tasks_task_fargment_new_item;
    }

    //创建页面
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        super.createContentView(inflater, viewGroup);
        // Must be filled before reloadPage, because setView indexes this list by subject_type for
        // every row.
        classNameList.addAll(CommUtils.getTheListOfAssetsUtilName("task.subject_type"));
        reloadPage();
    }

    //加载数据
    @Override
    public void onLoadingData() {
        // Restarts at page number 0 before loading, which is the full refresh used after returning
        // from the detail screen.
        adapter.getPage().setPageNo(0);
        loadPage(adapter.getPage());
    }

    //分页加载数据
    @Override
    protected void loadPage(Page page) {
        // For today, start and end are the same date, so the range covers a single day.
        if (taskType == TASK_TYPE_TODAY) {
            startTime = DateUtil.getDateString(new Date());
            endTime = DateUtil.getDateString(new Date());
        } else if (taskType == TASK_TYPE_YESTODAY) {
            // Yesterday is today moved back by one day, used for both ends of the range.
            startTime = DateUtil.getDateString(DateUtil.dateIncreaseByDay(new Date(), -1));
            endTime = DateUtil.getDateString(DateUtil.dateIncreaseByDay(new Date(), -1));
        }
        // Sends the page number, page size and filters, the fixed value "1", and the current
        // child's id.
        TaskApi.getTaskPage(this.getContext(), page.getPageNo(), page.getPageSize(), startTime, endTime, isComplete,
                "1", Session.getChildId(),
                new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object result) {
                        // Hands the raw result back to PageFragment, which handles adding the page
                        // to the list.
                        onPostCallback(result);
                    }
                }
        );
    }

    @Override
    protected void setView(View contentView, Map map) {
        TextView tvDetail = (TextView) contentView.findViewById(R.id.tv_detail);
        TextView tvSubject = (TextView) contentView.findViewById(R.id.tv_subject);
        // subject_type is parsed as a list index. For example, "1" gives the second name from the
        // task.subject_type list.
        tvSubject.setText(classNameList.get(Integer.parseInt(StringUtil.getString(map.get("subject_type")))));
        // Subject 0 gets the blue badge, subject 1 the green one, and every other subject the
        // orange one.
        if (StringUtil.getTrim(map.get("subject_type")).equals("0"))
            tvSubject.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_blue));
        else if (StringUtil.getTrim(map.get("subject_type")).equals("1"))
            tvSubject.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_green));
        else tvSubject.setBackground(getResources().getDrawable(R.drawable.ic_wrongbook_orange));
        // Status 1 is submitted, 2 awaiting late submission, 3 late-submitted and 4 graded. Any
        // other value shows "view details".
        String complete = StringUtil.getTrim(map.get("is_complete"));
        if (complete.equals("1")) tvDetail.setText("已提交");
        else if (complete.equals("2")) tvDetail.setText("待补交");
        else if (complete.equals("3")) tvDetail.setText("已补交");
        else if (complete.equals("4")) tvDetail.setText("已批改");
        else tvDetail.setText("查看详情");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before the data lookup.
        Map map = (Map) adapter.getDataItem(position - 1);
        String taskId = StringUtil.getTrim(map.get("app_task_user_id"));
        NavigatorUtil.openActivity(getContext(), TaskDetailActivity.class, taskId,
                new Callback() {
                    @Override
                    public void onCallback(Object result) {
                        // Refreshes this list first, then passes a null result to the callback
                        // from newInstance, if one was set.
                        onLoadingData();
                        if (callback != null) callback.onCallback(null);
                    }
                });
    }
}
