/*
 * Shows the state of two memberships, the answer one (jx fields) and the learn one (gc fields),
 * and opens the purchase screen for either. loadData fetches each status and expiry time for the
 * right user and sets the two labels. The stored status and time are then passed on to
 * BecomeVipActivity, and a report back from that screen reloads the data. Before the first
 * response arrives, both status and time are empty strings.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.VipApi;

import java.util.Hashtable;
import java.util.Map;

public class VipListActivity extends BaseActivity {
    @BindView(R.id.tv_vip_answer)
    TextView tvVipAnswer;
    @BindView(R.id.tv_vip_learn)
    TextView tvVipLearn;

    /**
     * Type codes sent to the purchase screen to tell it which membership it handles.
     */
    public static final String VIP_ANSWER = "0";
    public static final String VIP_LEARN = "1";

    private String jxVipStatus = "", gcVipStatus = ""; //两种vip的当前状态
    private String jxVipTime = "", gcVipTime = "";  //两种vip的到期时间

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_vip_list_activity);
        ButterKnife.bind(this);
        loadData();
    }

    private void loadData() {
        String userId = Session.getUserId();
        // A parent account queries with the child's id; every other account type uses its own id.
        if (Session.getUserType() == Session.USER_TYPE_PARENT) userId = Session.getChildId();
        VipApi.getVipIndex(getContext(), userId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                Map map = (Map) data;
                jxVipStatus = StringUtil.getTrim(map.get("jx_vip_status"));
                gcVipStatus = StringUtil.getTrim(map.get("gc_vip_status"));
                jxVipTime = StringUtil.getTrim(map.get("jx_vip_expire_time"));
                gcVipTime = StringUtil.getTrim(map.get("gc_vip_expire_time"));

                // Status "0" shows "open now" (立即开通), "1" shows "view details" (查看详情), and any
                // other value, such as an empty string, shows "expired"; for example,
                // jx_vip_status "1" sets the answer label to 查看详情.
                if (jxVipStatus.equals("0"))
                    tvVipAnswer.setText("立即开通");
                else if (jxVipStatus.equals("1"))
                    tvVipAnswer.setText("查看详情");
                else
                    tvVipAnswer.setText("已过期");

                // The learn label follows the same three-way rule, using gc_vip_status.
                if (gcVipStatus.equals("0"))
                    tvVipLearn.setText("立即开通");
                else if (gcVipStatus.equals("1"))
                    tvVipLearn.setText("查看详情");
                else
                    tvVipLearn.setText("已过期");
            }
        });
    }

    @OnClick(R.id.tv_vip_answer)
    public void onOpenAnswerVip() {
        // Hashtable rejects null keys and values, so every value put here, the session ids
        // included, must be non-null.
        Map map = new Hashtable();
        map.put("type", VIP_ANSWER);
        map.put("status", jxVipStatus);
        map.put("time", jxVipTime);
        // A child account passes its own id as child_id; any other account passes the selected
        // child's id.
        if (Session.getUserType() == Session.USER_TYPE_CHILD)
            map.put("child_id", Session.getUserId());
        else
            map.put("child_id", Session.getChildId());
        // Statuses reload when the purchase screen reports back, so the labels show the result of
        // a purchase.
        openActivity(BecomeVipActivity.class, map, new com.jallevel.core.common.callback.Callback() {
            @Override
            public void onCallback(Object obj) {
                loadData();
            }
        });
    }

    @OnClick(R.id.tv_vip_learn)
    public void onOpenLearnVip() {
        // Same parameters as for the answer membership, but with type "1" and the gc status and
        // expiry time.
        Map map = new Hashtable();
        map.put("type", VIP_LEARN);
        map.put("status", gcVipStatus);
        map.put("time", gcVipTime);
        if (Session.getUserType() == Session.USER_TYPE_CHILD)
            map.put("child_id", Session.getUserId());
        else
            map.put("child_id", Session.getChildId());
        openActivity(BecomeVipActivity.class, map, new com.jallevel.core.common.callback.Callback() {
            @Override
            public void onCallback(Object obj) {
                loadData();
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "会员购买";
    }
}
