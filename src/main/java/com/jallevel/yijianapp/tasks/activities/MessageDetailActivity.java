/*
 * Shows a system message fetched by id through MessageApi.getMessage, and turns the single button
 * into an action chosen by the message's type. Types "2" and "3" open the membership purchase
 * screen after a VIP status lookup. Type "1" opens homework checking and may show a
 * correct/mistake row. Type "6" loads a dictation and opens its check screen. item, type and
 * sub_id are set in the fetch callback and read later by onFinish and stateCheck. Every way out of
 * the screen goes through onBack, which notifies the caller's callback before finishing.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.ListenApi;
import com.jallevel.yijianapp.api.MessageApi;
import com.jallevel.yijianapp.api.VipApi;
import com.jallevel.yijianapp.api.WorkApi;
import com.jallevel.yijianapp.listen.activities.CheckListenActivity;
import com.jallevel.yijianapp.mine.activities.BecomeVipActivity;
import com.jallevel.yijianapp.work.activities.CheckWorkActivity;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 系统消息
 */
public class MessageDetailActivity extends DialogActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.work_check_line_judgment)
    LinearLayout workCheckLineJudgment;

    //data
    private Map item = new Hashtable();
    /**
     * Empty until the message loads, so onFinish matches none of its branches and does nothing
     * before then.
     */
    private String type = "";
    private String sub_id = "";

    /**
     * Invokes the inherited callback with null before finishing, so the opener learns this screen
     * closed. onBackPressed and a successful stateCheck both route here.
     */
    @Override
    protected void onBack(View view) {
        if (callback != null) {
            callback.onCallback(null);
        }
        finish();
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.tasks_message_detail_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "系统消息";
    }

    @Override
    protected void parseParameters(Object data) {
        String id = StringUtil.getTrim(data);
        MessageApi.getMessage(getContext(), id, new OnActionListener() {
            @Override
            public void onSuccess(String what, Object data) {
                item = (Map) data;
                // sub_data carries the type-specific details: status for type 1, and subject_type
                // for type 6.
                final Map myDataMap = (Map) item.get("sub_data");
                tvContent.setText(StringUtil.getTrim(item.get("intro")));
                tvTitle.setText(StringUtil.getTrim(item.get("title")));
                sub_id = StringUtil.getTrim(item.get("sub_id"));
                type = StringUtil.getTrim(item.get("type"));
                // Types 2 and 3 both mean a purchase; type 1 means homework; type 6 means
                // dictation. Any other type leaves the button as the layout defines it.
                if (type.equals("2") || type.equals("3")) {
                    btnFinish.setVisibility(View.VISIBLE);
                    btnFinish.setText("去购买");
                } else if (type.equals("1")) {
                    workCheckLineJudgment.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.VISIBLE);
                    btnFinish.setText("查看作业");
                    // The judgment row stays visible only when sub_data's status is "1"; for
                    // example, status "2" hides it again.
                    if (!StringUtil.getTrim(myDataMap.get("status")).equals("1")) {
                        workCheckLineJudgment.setVisibility(View.GONE);
                    }
                } else if (type.equals("6")) {//查看听写
                    btnFinish.setVisibility(View.VISIBLE);
                    btnFinish.setText("查看听写详情");

                }
            }
        });
    }

    @OnClick(R.id.btn_finish)
    public void onFinish() {
        if (type.equals("2") || type.equals("3")) {//升级
            // The message's creater is used as the child whose VIP status is queried and later
            // passed as child_id.
            String user_id = StringUtil.getTrim(item.get("creater"));

            VipApi.getVipIndex(getContext(), user_id, new OnActionListener() {
                @Override
                public void onSuccess(String what, Object data) {
                    Map map = (Map) data;
                    String jx_vip_status = StringUtil.getTrim(map.get("jx_vip_status"));
                    String gc_vip_status = StringUtil.getTrim(map.get("gc_vip_status"));
                    String jx_vip_expire_time = StringUtil.getTrim(map.get("jx_vip_expire_time"));
                    String gc_vip_expire_time = StringUtil.getTrim(map.get("gc_vip_expire_time"));
                    Map params = new Hashtable();
                    // Type "2" maps to purchase type "0" with the jx status and expiry. Type "3"
                    // maps to purchase type "1" with the gc status and expiry.
                    if (type.equals("2")) {
                        params.put("type", "0");
                        params.put("status", jx_vip_status);
                        params.put("time", jx_vip_expire_time);
                    } else {
                        params.put("type", "1");
                        params.put("status", gc_vip_status);
                        params.put("time", gc_vip_expire_time);
                    }
                    params.put("child_id", StringUtil.getTrim(item.get("creater")));
                    openActivity(BecomeVipActivity.class, params);
                }
            });
        } else if (type.equals("1")) {//查看作业
            Map myDataMap = (Map) item.get("sub_data");
            Map map = new HashMap();
            // Passes sub_data's work_id as app_work_id, with task_type "0".
            map.put("app_work_id", myDataMap.get("work_id"));
            map.put("task_type", "0");
            openActivity(CheckWorkActivity.class, map);
        } else if (type.equals("6")) {//查看听写

            final Map myDataMap = (Map) item.get("sub_data");

            // The dictation is fetched by sub_id, and the raw result is passed on whole as
            // questionsAllList.
            ListenApi.getDictationWork(getContext(), sub_id, new OnActionListener() {
                @Override
                public void onSuccess(String what, Object data) {

                    Map map = new Hashtable();
                    map.put("questionsAllList", data);
                    map.put("workid", sub_id);

                    // subject_type "0" means 语文; any other value, such as "1", is treated as 英语.
                    if (StringUtil.getTrim(myDataMap.get("subject_type")).equals("0")) {
                        map.put("subject", "语文");
                    } else {
                        map.put("subject", "英语");
                    }

                    NavigatorUtil.openActivity(getContext(), CheckListenActivity.class, map);
                }
            });
        }

    }

    /**
     * The correct button sends status 2 and the mistake button sends status 3; any other id falls
     * back to 2.
     */
    @OnClick({R.id.work_check_btn_correct, R.id.work_check_btn_mistake})
    public void stateCheck(View view) {
        int status;
        switch (view.getId()) {
            case R.id.work_check_btn_correct:
                status = 2;
                break;
            case R.id.work_check_btn_mistake:
                status = 3;
                break;
            default:
                status = 2;
                break;
        }
        // Hides the row at once, before the request returns.
        workCheckLineJudgment.setVisibility(View.GONE);

        // Sends the judgment against sub_id. On success it shows a toast and leaves through
        // onBack, so the callback runs.
        WorkApi.approveRuquestAnswer(getContext(), sub_id, status, new OnActionListener() {
            @Override
            public void onSuccess(String what, Object data) {
                MsgUtil.showToastSuccess(getContext(), "操作成功");
                onBack(null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through onBack so the callback fires here too.
        onBack(null);
    }
}
