/*
 * Shows one paged list inside a tab: either the user's messages or their tasks, depending on the
 * task type passed to newInstance and read back in onCreate. The base PageFragment asks loadPage
 * for each page. loadPage picks the matching API and hands the reply to onPostCallback. setView
 * then picks each row's icon from the row's fields. Tapping a row opens a detail screen, and when
 * that screen reports back, the list reloads and the optional outer callback is told.
 */
package com.jallevel.yijianapp.tasks.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.fragments.PageFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.MessageApi;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.tasks.activities.FamilyTaskDetailActivity;
import com.jallevel.yijianapp.tasks.activities.MessageDetailActivity;
import com.jallevel.yijianapp.tasks.activities.TaskDetailActivity;

import java.util.Date;
import java.util.Map;

public class TaskFragment extends PageFragment {


    /**
     * Task type values kept in the "taskType" argument. Only NEWS, TODAY and YESTODAY change how
     * pages load; every other value goes through the task branch with the filter fields below left
     * as they are.
     */
    public static final int TASK_TYPE_TODAY = 0;
    public static final int TASK_TYPE_YESTODAY = 1;
    public static final int TASK_TYPE_HISTORY = 2;
    public static final int TASK_TYPE_TEACHER_PARENT = 3;
    public static final int TASK_TYPE_NEWS = 4;

    private int taskType;
    /**
     * Filters sent to TaskApi.getTaskPage. For TODAY and YESTODAY the two dates are overwritten on
     * every load. For other types, whatever the caller put in these public fields is sent, and an
     * empty string is sent if nothing was set.
     */
    public String startTime = "", endTime = "",isComplete="",type="";   //默认都为空，根据不同情况再改

    /**
     * Outer listener told (with null) after a task detail screen reports back; it may be null, and
     * both task click handlers check for that.
     */
    private Callback callback;


    /**
     * The type goes into the arguments bundle, but the callback is only set on this instance, so
     * only fragments built through this method carry one.
     */
    public static TaskFragment newInstance(int type,Callback callback) {
        Bundle args = new Bundle();

        args.putInt("taskType", type);
        TaskFragment fragment = new TaskFragment();
        fragment.callback = callback;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without arguments, taskType keeps its default of 0, which is TASK_TYPE_TODAY.
        if (getArguments() != null){
            taskType = getArguments().getInt("taskType");

        }
    }

    @Override
    public void onLoadingData() {
        // Reloads the adapter's current page; the detail-screen callbacks use this to refresh the
        // list.
        loadPage(adapter.getPage());

    }

    @Override
    protected int getContentViewId() {
        return R.layout.tasks_task_fragment;
    }

    @Override
    protected void loadPage(final Page page) {
        // Messages and tasks come from different APIs, but both replies go to onPostCallback so
        // the base class can fill the list.
        if (taskType == TASK_TYPE_NEWS){
            //获取消息列表
            MessageApi.getMessagePage(getContext(), page.getPageNo(), page.getPageSize(), new OnActionListener() {
                @Override
                public void onSuccess(String message, Object result) {
                    onPostCallback(result);
                }
            });
        }else {
            // Dates are recomputed on each call, so a list kept open past midnight asks for the
            // new day on its next load.
            if (taskType == TASK_TYPE_TODAY){
                //如果是今天的，则开始和结束时间都为当前时间
                startTime = DateUtil.getDateString(new Date());
                endTime = DateUtil.getDateString(new Date());
            }else if (taskType == TASK_TYPE_YESTODAY){
                //如果时昨天的，则开始结束时间都为昨天
                startTime = DateUtil.getDateString(DateUtil.dateIncreaseByDay(new Date(),-1));
                endTime = DateUtil.getDateString(DateUtil.dateIncreaseByDay(new Date(),-1));
            }
            // The eighth argument is always sent as an empty string from here.
            TaskApi.getTaskPage(getContext(), page.getPageNo(), page.getPageSize(), startTime, endTime, isComplete,type,"",new OnActionListener() {
                @Override
                public void onSuccess(String message, Object result) {
                    onPostCallback(result);
                }
            });
        }


    }

    @Override
    protected int getItemLayoutId() {

        // News rows and task rows use different item layouts, which both need an ImageView with id
        // item_icon for setView.
        if (taskType == TASK_TYPE_NEWS){
            return R.layout.tasks_news_fragment_item;
        }else {
            return R.layout.tasks_task_fragment_item;
        }

    }

    @Override
    protected void setView(View v, Map data) {
        ImageView itemIcon = v.findViewById(R.id.item_icon);

        if(taskType == TASK_TYPE_NEWS){
            // is_read "1" gives the gray icon; any other value, including a missing one, gives
            // blue.
            if (StringUtil.getTrim(data.get("is_read")).equals("1")){
                itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_news_gray));
            }else {
                itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_news_blue));
            }
        }else {
            String typeString = StringUtil.getTrim(data.get("type"));
            String isComPlete = StringUtil.getTrim(data.get("is_complete"));
            String isPass = StringUtil.getTrim(data.get("is_pass"));
            // The row's type string is first mapped to an icon group: "0" is group 0, "1" is group
            // 1, "2" and "4" are group 2, "5" is group 3, and "3" is group 5. Any other type stays
            // at -1, matches no case below, and the icon is left as it was.
            int resID = -1;
            switch (typeString) {
                case "0":
                    resID = 0;
                    break;
                case "1":
                    resID = 1;
                    break;
                case "2":
                    resID = 2;
                    break;
                case "3":
                    resID = 5;
                    break;
                case "4":
                    resID = 2;
                    break;
                case "5":
                    resID = 3;
                    break;
            }
            switch (resID) {
                case 0:
                    // Gray means done and passed, orange means done and not passed, and everything
                    // else is blue. Example: type "0" with is_complete "1" and is_pass "0" gives
                    // ic_task_parent_orange.
                    if (isComPlete.equals("1") && isPass.equals("1")) {
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_parent_gray));
                    } else if (isComPlete.equals("1") && isPass.equals("0")) {
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_parent_orange));
                    } else {
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_parent_blue));
                    }
                    break;
                case 1:
                    //老师的
                    if (isComPlete.equals("1")){
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_teacher_orange));
                    }else if (isComPlete.equals("2")){
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_teacher_blue));
                    }else if (isComPlete.equals("3")){
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_teacher_orange));
                    }else if (isComPlete.equals("4")){
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_teacher_gray));
                    }else {
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_teacher_blue));
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    if (isComPlete.equals("1") && isPass.equals("1")) {
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_system_gray));
                    } else if (isComPlete.equals("1") && isPass.equals("0")) {
                        //未通过
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_system_orange));
                    } else {
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_system_blue));
                    }
                    break;
                case 5:
                    // Example: type "3" maps to group 5, so is_complete "1" with is_pass "1" gives
                    // ic_task_customise_gray.
                    if (isComPlete.equals("1") && isPass.equals("1")) {
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_customise_gray));
                    } else if (isComPlete.equals("1") && isPass.equals("0")) {
                        //未通过
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_customise_orange));
                    } else {
                        itemIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_customise_blue));
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, int position, long id) {
        // Subtracts one from the list position to get the data index, so the row at position 1
        // reads data item 0.
        Map<String, Object> item = (Map<String, Object>) adapter.getDataItem(position - 1);
        if(taskType == TASK_TYPE_NEWS){
            //打开消息详情界面
            String id2 = StringUtil.getTrim(item.get("app_message_id"));

            // Opens the message by its app_message_id and reloads the list when the detail screen
            // calls back, so the read state and icon are refreshed.
            NavigatorUtil.openActivity(getContext(), MessageDetailActivity.class, id2, new Callback() {
                @Override
                public void onCallback(Object object) {
                    //刷新一下页面
                    onLoadingData();
                }
            });
        }else {
            //打开任务详情
            String id2 = StringUtil.getTrim(item.get("app_task_user_id"));
            // Teachers and parents open FamilyTaskDetailActivity, and every other user type opens
            // TaskDetailActivity. Both get the row's app_task_user_id.
            if (Session.getUserType() == Session.USER_TYPE_TEACHER || Session.getUserType() == Session.USER_TYPE_PARENT) {
                NavigatorUtil.openActivity(getContext(), FamilyTaskDetailActivity.class, id2, new Callback() {
                    @Override
                    public void onCallback(Object object) {
                        //刷新一下页面
                        onLoadingData();

                        // Runs after the reload has been started, letting the outer screen update
                        // too, for example its counts.
                        if (callback != null){
                            callback.onCallback(null);
                        }

                    }
                });
            } else {
                NavigatorUtil.openActivity(getContext(), TaskDetailActivity.class, id2, new Callback() {
                    @Override
                    public void onCallback(Object object) {
                        //刷新一下页面
                        onLoadingData();
                        if (callback != null){
                            callback.onCallback(null);
                        }
                    }
                });
            }
        }

    }

    @Override
    protected void onDataSetChange(int totalItemCount) {
        // A count of zero or less hides the list and shows the empty view. Only the news type
        // replaces the empty text; task lists keep the layout's own text.
        if (totalItemCount <= 0) {
            pageListView.setVisibility(View.GONE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.VISIBLE);
                if (taskType == TASK_TYPE_NEWS){
                    noneDataView.setText("暂无消息！");
                }
            }
        } else {
            pageListView.setVisibility(View.VISIBLE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.GONE);
            }
        }
    }
}
