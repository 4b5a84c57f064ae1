/*
 * Shows one task's details on a dialog-style screen and leads into the follow-up screen for that
 * task. parseParameters takes the task id and calls getDate. getDate loads the task through
 * TaskApi and, in its success callback, fills the views and chooses titles, the work card and the
 * visible buttons from the task's type, task_type and is_complete fields. That callback stores the
 * loaded map and the type strings in fields, and the click handlers onFinish and onBtnGo read
 * those fields later. onBtnGo may ask for Bluetooth to be turned on, and onActivityResult carries
 * on from that request.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.api.TaskApi;
import com.jallevel.yijianapp.errorbook.activities.ReviewOfYesterdayActivity;
import com.jallevel.yijianapp.listen.activities.CheckListenActivity;
import com.jallevel.yijianapp.listen.activities.DictationActivity;
import com.jallevel.yijianapp.listen.activities.ListenReviewActivity;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.main.layout.NineGridLayout;
import com.jallevel.yijianapp.work.activities.CheckWorkActivity;
import com.jallevel.yijianapp.work.activities.DataUploadBluePenActivity;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity extends DialogActivity {

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView TasktvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.btn_finish_2)
    Button btnFinish2;
    @BindView(R.id.btn_go)
    Button btnGo;

    @BindView(R.id.linear_finish_go)
    LinearLayout linearFinishGo;
    @BindView(R.id.task_relative)
    RelativeLayout taskRelative;


    @BindView(R.id.work_mian_constraint)
    ConstraintLayout constraintLayout;

    @BindView(R.id.work_fragment_item_tv_date)
    HSHTextView workFragmentItemTvDate;
    @BindView(R.id.work_fragment_item_tv_type)
    TextView workFragmentItemTvType;
    @BindView(R.id.work_fragment_nine_gridlayout)
    NineGridLayout nineGridLayout;
    @BindView(R.id.work_fragment_tv_class)
    HSHTextView workFragmentTvClass;
    @BindView(R.id.work_fragment_tv_chapter)
    HSHTextView workFragmentTvChapter;



    /**
     * Task map from TaskApi.getTask. It starts as an empty table, so item.get returns null rather
     * than throwing if a button is pressed before the load returns.
     */
    Map item = new Hashtable();
    String taskId;
    /**
     * task_type and type stay null until getDate's callback sets them, and onBtnGo switches on
     * both of them.
     */
    String task_type;
    String type;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.tasks_task_detail_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object parameter) {
        // The screen's parameter is the task id, trimmed, and loading starts straight away.
        taskId = StringUtil.getTrim(parameter);
        getDate();
    }

    /**
     * One callback configures the whole screen in order. It first hands the map and the window's
     * root view to ObjectUtil.setControlValue, then the type switch sets titles and the work card,
     * then is_complete picks the button row, and last the term line is built.
     */
    private void getDate() {
        TaskApi.getTask(getContext(), taskId, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {

                item = (Map) data;
                ObjectUtil.setControlValue(getWindow().getDecorView(), item);
                task_type = StringUtil.getString(item.get("task_type"));

                type = StringUtil.getTrim(item.get("type"));
                // Each type sets tvTitle and TasktvTitle to the same fixed text. Types 2, 4 and 5
                // share one text and also hide taskRelative, and any unlisted type leaves the
                // titles unchanged.
                switch (type) {
                    case "0":
                        tvTitle.setText("家长任务");
                        TasktvTitle.setText("家长任务");
                        break;
                    case "1":
                        // work may be absent. The null check below chooses between showing the
                        // linked work and showing the task's own images.
                        final Map workItem = (Map) item.get("work");
                        tvTitle.setText("老师任务");
                        TasktvTitle.setText("老师任务");
                        // btnFinish is hidden for type 1, so for this type the button row chosen
                        // below decides how the user can go on.
                        btnFinish.setVisibility(View.GONE);

                        nineGridLayout.setIsShowAll(false);// 不显示全部图片
                        nineGridLayout.setSpacing(10);
                        constraintLayout.setVisibility(View.VISIBLE);
                        workFragmentItemTvType.setBackground(getResources().getDrawable(R.drawable.work_fragment_shape_three_round_orange));
                        if (workItem != null) {
                            workFragmentItemTvType.setText("批改结果");
                            workFragmentItemTvDate.setText(workItem.get("create_date").toString());
                            nineGridLayout.setUrlList((List) workItem.get("question_bg"));
                            workFragmentTvClass.setText(StringUtil.getTrim(workItem.get("lesson")));
                            workFragmentTvChapter.setText(StringUtil.getTrim(workItem.get("chapter")));

                            // task_type 0 makes a tap on the card open CheckWorkActivity, and
                            // task_type 2 makes it fetch the dictation questions before opening
                            // CheckListenActivity. Any other value leaves the card without a click
                            // handler.
                            if (task_type.equals("0")) {
                                constraintLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A blank app_work_id makes the tap do nothing.
                                        if (StringUtil.getTrim(workItem.get("app_work_id")).equals("")) {
                                            return;
                                        } else {
                                            Map map = new HashMap();
                                            map.put("app_work_id", workItem.get("app_work_id"));
                                            // The work's own type field is sent under the key
                                            // task_type, not the task's task_type.
                                            map.put("task_type", workItem.get("type"));
                                            NavigatorUtil.openActivity(getContext(), CheckWorkActivity.class, map);
                                        }
                                    }
                                });
                            } else if (task_type.equals("2")) {
                                constraintLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ListenApi.getDictationWork(getContext(), StringUtil.getTrim(workItem.get("app_work_id")), new OnActionListener() {
                                            @Override
                                            public void onSuccess(String msg, Object data) {
                                                Map map = new Hashtable();
                                                map.put("questionsAllList", data);
                                                map.put("workid", StringUtil.getTrim(workItem.get("app_work_id")));

                                                // dictation_subject_type 0 selects one subject
                                                // label. Any other value, blank included, selects
                                                // the other one.
                                                if (StringUtil.getTrim(workItem.get("dictation_subject_type")).equals("0")) {
                                                    map.put("subject", "语文");
                                                } else {
                                                    map.put("subject", "英语");
                                                }
                                                NavigatorUtil.openActivity(getContext(), CheckListenActivity.class, map);
                                            }

                                        });
                                    }
                                });
                            }
                        } else {
                            // Without a work map, task_type 2 hides the card. Task_type 0 or 1
                            // reuses the card for the task's own create_date and question_bg
                            // images and hides lesson and chapter. Any other value leaves the card
                            // as set up above.
                            if (task_type.equals("2")) {
                                constraintLayout.setVisibility(View.GONE);

                            } else if (task_type.equals("0") || task_type.equals("1")) {
                                workFragmentItemTvType.setText("任务图片");
                                workFragmentItemTvDate.setText(item.get("create_date").toString());
                                nineGridLayout.setUrlList((List) item.get("question_bg"));
                                workFragmentTvClass.setVisibility(View.GONE);
                                workFragmentTvChapter.setVisibility(View.GONE);
                            }
                        }

                        break;
                    case "2":
                        tvTitle.setText("系统任务");
                        TasktvTitle.setText("系统任务");
                        taskRelative.setVisibility(View.GONE);
                        break;
                    case "3":
                        tvTitle.setText("自定义任务");
                        TasktvTitle.setText("自定义任务");


                        break;
                    case "4":
                        tvTitle.setText("系统任务");
                        TasktvTitle.setText("系统任务");
                        taskRelative.setVisibility(View.GONE);
                        break;
                    case "5":
                        tvTitle.setText("系统任务");
                        TasktvTitle.setText("系统任务");
                        taskRelative.setVisibility(View.GONE);
                }


                // is_complete 1, 3 or 4 hides both button areas. Otherwise types 1, 2, 4 and 5
                // show the linearFinishGo row, and every other type, such as 0 or 3, shows only
                // btnFinish2.
                String is_complete = StringUtil.getTrim(item.get("is_complete"));
                StringUtil.getTrim(item.get("is_pass"));
                if (is_complete.equals("1") || is_complete.equals("3") || is_complete.equals("4")) {
                    linearFinishGo.setVisibility(View.GONE);
                    btnFinish2.setVisibility(View.GONE);
                } else {
                    if (type.equals("4") || type.equals("5")) {
                        linearFinishGo.setVisibility(View.VISIBLE);
                        btnFinish2.setVisibility(View.GONE);
                    } else if (type.equals("2")) {
                        linearFinishGo.setVisibility(View.VISIBLE);
                        btnFinish2.setVisibility(View.GONE);
                    } else if (type.equals("1")) {
                        linearFinishGo.setVisibility(View.VISIBLE);
                        btnFinish2.setVisibility(View.GONE);
                    } else {
                        btnFinish2.setVisibility(View.VISIBLE);
                        linearFinishGo.setVisibility(View.GONE);
                    }

                }

                // Adding an empty string to start_time and end_time turns a missing value into the
                // text null before DateUtil.to_date receives it.
                tvTime.setText("任务期限：" + DateUtil.getDateString(DateUtil.to_date(item.get("start_time") + "")) + " ~ " + DateUtil.getDateString(DateUtil.to_date(item.get("end_time") + "")));

            }
        });
    }

    /**
     * Both finish buttons send status 0 through updateTaskStatus. They use the task_id read from
     * the loaded map, not the taskId parameter, and the screen closes only in the success toast's
     * callback.
     */
    @OnClick({R.id.btn_finish, R.id.btn_finish_2})
    public void onFinish() {
        String userId = Session.getUserId();
        String task_id = StringUtil.getTrim(item.get("task_id"));
        TaskApi.updateTaskStatus(getContext(), userId, task_id, "0", new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                MsgUtil.showToastSuccess(getContext(), "操作成功", new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        closeActivity();
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_go)
    public void onBtnGo() {

        // Types 4 and 5 open ListenReviewActivity and type 2 opens ReviewOfYesterdayActivity, each
        // passing taskId and finishing this screen. Type 1 asks to turn Bluetooth on, with request
        // code 1 for task_type 0 or 1 and request code 2 for task_type 2. Every other combination
        // does nothing.
        switch (type) {
            case "4":
            case "5":
                openActivity(ListenReviewActivity.class, taskId);
                finish();
                break;
            case "1":
                switch (task_type) {
                    case "1":
                    case "0":
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                        break;
                    case "2":
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
                        break;
                }
                break;
            case "2":
                openActivity(ReviewOfYesterdayActivity.class, taskId);
                finish();
                break;

        }


    }

    @Override
    protected String getActivityStringTitle() {
        // Returns one fixed title whatever the task's type.
        return "家长任务";
    }

    @Override
    public void onBackPressed() {
        // The back key goes through onBack, so both ways out end in closeActivity.
        onBack(null);
    }

    @Override
    protected void onBack(View v) {
        closeActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with OK continues a task_type 0 or 1 task after Bluetooth is turned on.
        // With no stored pen address, DataUploadBluePenActivity opens directly. Otherwise
        // CommonApi.appPenAction checks the address, and only a reply whose code equals the string
        // 0 opens that screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {


            // The pen address is stored per user, under the user id followed by _penAddress.
            final String penAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
            if (penAddress.equals("")) {
                openActivity(DataUploadBluePenActivity.class, "");
                finish();
            } else {
                CommonApi.appPenAction(getContext(), penAddress, new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        Map map = JSONUtil.parseJSONToMap(data.toString());
                        if (map.get("code").equals("0")) {
                            NavigatorUtil.openActivity(getContext(), DataUploadBluePenActivity.class, "");
                            finish();
                        } else {
                            MsgUtil.showToastFailure(getContext(), "未经授权的笔，请联系客服");
                        }

                    }
                });
            }

        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled request lands here for either request code, because this check comes
            // before the request code 2 branch.
            MsgUtil.showMsg(getContext(), "打开蓝牙失败，请手动打开");
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Request code 2 with OK opens DictationActivity for this task with ishardListening
            // set to false, then finishes this screen.
            Map map = new Hashtable();
            map.put("taskId", taskId);
            map.put("ishardListening", false);
            NavigatorUtil.openActivity(getContext(), DictationActivity.class, map);
            finish();
        }
    }
}
