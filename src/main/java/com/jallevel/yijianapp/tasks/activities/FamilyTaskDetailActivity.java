/*
 * Shows one task the user published. parseParameters takes the task id, fetches the task with
 * TaskApi.getTask, and fills in the status badge, title, content, image grid and date range from
 * the returned map. That map is stored in item, and onFinish later reads its user_id and task_id
 * to approve the task with status "1". After a success toast it closes the screen. The approve
 * button is shown only when a task is complete but not yet passed.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.main.layout.NineGridLayout;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 我发布的任务
 */
public class FamilyTaskDetailActivity extends DialogActivity {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.task_detail_nine)
    NineGridLayout nineGridLayout;

    //data
    private Map item= new Hashtable();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.tasks_family_task_detail_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "我发布的任务";
    }

    @Override
    protected void parseParameters(Object data) {
        // The parameter passed to this screen is taken as the task id.
        String id = StringUtil.getTrim(data);
        TaskApi.getTask(getContext(),id, new OnActionListener() {
            @Override
            public void onSuccess(String what, Object data) {
                item = (Map) data;
                String is_complete=StringUtil.getTrim(item.get("is_complete"));
                String is_pass=StringUtil.getTrim(item.get("is_pass"));
                // With is_complete "1" and is_pass "1" the task is finished. With "1" and "0" it
                // awaits checking and the approve button is shown. Any other pair, for example "0"
                // and "0", counts as unfinished.
                if (is_complete.equals("1") && is_pass.equals("1")){
                    tvStatus.setBackground(getResources().getDrawable(R.drawable.ic_task_finished));
                    tvStatus.setText("已完成");
                    btnFinish.setVisibility(View.GONE);
                }
                else if(is_complete.equals("1") && is_pass.equals("0")){
                    tvStatus.setBackground(getResources().getDrawable(R.drawable.ic_task_waitcheck));
                    btnFinish.setVisibility(View.VISIBLE);
                    tvStatus.setText("待检查");
                }else {
                    tvStatus.setBackground(getResources().getDrawable(R.drawable.ic_task_unfinished));
                    btnFinish.setVisibility(View.GONE);
                    tvStatus.setText("未完成");
                }
                nineGridLayout.setVisibility(View.VISIBLE);
                // question_bg must be a List; it supplies the image URLs for the grid.
                nineGridLayout.setUrlList((List) item.get("question_bg"));
                tvContent.setText(StringUtil.getTrim(item.get("content")));
                tvTitle.setText(StringUtil.getTrim(item.get("title")));
                // The empty-string concatenation turns each raw value into a string before
                // parsing, so a missing key reaches to_date as the text "null".
                tvTime.setText("任务期限："+DateUtil.getDateString(DateUtil.to_date(""+item.get("start_time")))+" ~ "+DateUtil.getDateString(DateUtil.to_date(""+item.get("end_time"))));
            }
        });
    }

    @OnClick(R.id.btn_finish)
    public void onFinish() {
        // Reads ids from the map stored by the last successful getTask; until then item is an
        // empty Hashtable.
        String user_id=StringUtil.getTrim(item.get("user_id"));
        String task_id=StringUtil.getTrim(item.get("task_id"));
        // "1" is the status sent to mark the task as checked.
        TaskApi.updateTaskStatus(getContext(), user_id, task_id, "1", new OnActionListener() {
            @Override
            public void onSuccess(String what, Object data) {
                MsgUtil.showToastSuccess(getContext(),"审核完成", new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        // The screen closes only after the toast's callback fires.
                        closeActivity();
                    }
                });
            }
        });
    }
}
