/*
 * Builds the personal page: the user's avatar, name and number, order shortcuts, two VIP badges,
 * and a list of entries that each open another activity. After the activity is created it binds
 * the views and hides entries according to Session.getUserType. onLoadingData refreshes the user
 * text from Session after a short delay on the UI thread, fetches VIP status for the user (for a
 * parent, for the current child), stores it in Session and picks each badge image. Editing the
 * profile merges the returned fields into the cached user map in Session and then calls
 * onLoadingData again. The order shortcuts open OrderActivity with an index from 0 to 4.
 */
package com.jallevel.yijianapp.main.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.VipApi;
import com.jallevel.yijianapp.bluetooth.activities.SelectedDeviceActivity;
import com.jallevel.yijianapp.classes.activities.StudentClassListActivity;
import com.jallevel.yijianapp.mine.activities.BusinessActivity;
import com.jallevel.yijianapp.mine.activities.CommonProblemActivity;
import com.jallevel.yijianapp.mine.activities.ContactUsActivity;
import com.jallevel.yijianapp.mine.activities.ModifyInfoActivity;
import com.jallevel.yijianapp.mine.activities.OnPricyActivity;
import com.jallevel.yijianapp.mine.activities.OrderActivity;
import com.jallevel.yijianapp.mine.activities.SettingActivity;
import com.jallevel.yijianapp.mine.activities.TrainManagerActivity;
import com.jallevel.yijianapp.mine.activities.UseTutorialActivity;
import com.jallevel.yijianapp.mine.activities.VipListActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.img_mine_header)
    HSHImageView imgMineHeader;
    @BindView(R.id.text_mine_usernmae)
    TextView txtUserName;
    @BindView(R.id.text_mine_phone)
    TextView textMinePhone;
    /**
     * The class-management entry; whether it shows depends on the user type and, for type 2, on
     * Session.isDefaultManager.
     */
    @BindView(R.id.line_mine_manager)
    LinearLayout trainItem;
    @BindView(R.id.mian_mine_child_mall)
    CardView mianMineChildMall;
    @BindView(R.id.line_mine_invitationcode)
    LinearLayout lineMineInvitationcode;
    @BindView(R.id.line_mine_smartPen)
    LinearLayout lineMineSmartPen;
    @BindView(R.id.line_mine_contactus)
    LinearLayout lineMineContactus;
    @BindView(R.id.line_mine_businesscooperation)
    LinearLayout lineMineBusinesscooperation;
    @BindView(R.id.layout_vip)
    LinearLayout layoutVip;
    /**
     * Badge shown in red when "jx_vip_status" is "1".
     */
    @BindView(R.id.mine_vip_img_jx)
    ImageView mineVipImgJx;
    /**
     * Badge shown in green when "gc_vip_status" is "1".
     */
    @BindView(R.id.mine_vip_img_bx)
    ImageView mineVipImgBx;

    @Override
    protected int getContentViewId() {
        return R.layout.main_mine_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here, so the visibility switch below and any click handler can run only
        // after this call.
        ButterKnife.bind(this, contentView);

        // 根据用户权限显示不同的列表
        switch (Session.getUserType()) {
            // Case 1 has no break and falls through into case 0, so type 1 hides the mall card,
            // business, contact and VIP items and also the class-management entry.
            case 1:
                mianMineChildMall.setVisibility(View.GONE);
                lineMineBusinesscooperation.setVisibility(View.GONE);
                lineMineContactus.setVisibility(View.GONE);
                layoutVip.setVisibility(View.GONE);
                mineVipImgJx.setVisibility(View.GONE);
                mineVipImgBx.setVisibility(View.GONE);
            case 0:
                trainItem.setVisibility(View.GONE);
                break;
            // Type 2 keeps the class-management entry only for a default manager, and hides the
            // invitation code, smart pen and VIP items; any type other than 0, 1 or 2 changes
            // nothing.
            case 2:
                if (Session.isDefaultManager()) {
                    trainItem.setVisibility(View.VISIBLE);
                } else {
                    trainItem.setVisibility(View.GONE);
                }
                lineMineInvitationcode.setVisibility(View.GONE);
                lineMineSmartPen.setVisibility(View.GONE);
                layoutVip.setVisibility(View.GONE);
                mineVipImgJx.setVisibility(View.GONE);
                mineVipImgBx.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoadingData() {
        // 延迟100毫秒后在UI线程刷新用户信息
        final Timer timer = new Timer();
        // The task runs once on the Timer's own background thread, and cancelling the timer inside
        // it ends that thread after this single run.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Activity activity = getActivity();
                // The fragment may already be detached by the time the delay ends, so it returns
                // without touching views.
                if (activity == null) {
                    return;
                }
                // View updates are posted to the UI thread, and any exception they throw is caught
                // and ignored.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            imgMineHeader.setImagePath(Session.getUserHeadIcon());
                            txtUserName.setText(Session.getUserName());
                            textMinePhone.setText(Session.getUserNo());
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        timer.schedule(task, 100);
        /**
         *判断会员情况
         */
        String userId = Session.getUserId();
        if (Session.getUserType() == Session.USER_TYPE_PARENT) {
            userId = Session.getChildId();
        }
        // An empty id skips the request, so the badges keep whatever images they had.
        if (!userId.equals("")) {
            VipApi.getVipIndex(getContext(), userId, new OnActionListener() {
                @Override
                public void onSuccess(String module, Object data) {
                    Map map = (Map) data;
                    String jx_vip_satates = StringUtil.getTrim(map.get("jx_vip_status"));
                    String gc_vip_satates = StringUtil.getTrim(map.get("gc_vip_status"));
                    //保存VIP状态
                    Session.put("jx_vip_status", jx_vip_satates);
                    Session.put("gc_vip_status", gc_vip_satates);
                    //jx_vip_satates判断
                    if (jx_vip_satates.equals("0")) {
                        Glide.with(getActivity()).load(R.drawable.ic_mine_parent_vip_gray).into(mineVipImgJx);
                    } else if (jx_vip_satates.equals("1")) {
                        Glide.with(getActivity()).load(R.drawable.ic_mine_parent_vip_red).into(mineVipImgJx);
                    } else {
                        Glide.with(getActivity()).load(R.drawable.ic_mine_parent_vip_gray).into(mineVipImgJx);
                    }
                    //gc_vip_satates判断
                    if (gc_vip_satates.equals("0")) {
                        Glide.with(getActivity()).load(R.drawable.ic_mine_parent_vip_gray).into(mineVipImgBx);
                    } else if (gc_vip_satates.equals("1")) {
                        Glide.with(getActivity()).load(R.drawable.ic_mine_parent_vip_green).into(mineVipImgBx);
                    } else {
                        Glide.with(getActivity()).load(R.drawable.ic_mine_parent_vip_gray).into(mineVipImgBx);
                    }
                }
            });
        }
    }

    @OnClick({R.id.img_mine_header, R.id.text_mine_usernmae})
    public void onModify() {
        // ModifyInfoActivity returns a map of changed fields through this callback.
        NavigatorUtil.openActivity(getActivity(), ModifyInfoActivity.class, new Callback() {
            @Override
            public void onCallback(Object object) {
                // 获取修改的信息
                Map map = (Map) object;
                // Each returned key overwrites the same key in the cached user map from Session,
                // and keys not in that map are added.
                Iterator it = map.keySet().iterator();
                Map userMap = (Map) Session.get(Session.SESSION_USER);
                while (it.hasNext()) {
                    String key = it.next().toString();
                    // 将修改同步到缓存的用户信息中
                    userMap.put(key, map.get(key));
                }
                // 重新加载/刷新
                onLoadingData();
            }
        });
    }

    @OnClick(R.id.layout_vip)
    public void onVip() {
        // A parent must have a current child in Session to open the VIP list; a child user opens
        // it directly; any other user type does nothing.
        if (Session.getUserType() == Session.USER_TYPE_PARENT) {
            //无小孩时弹出提示
            if (Session.get(Session.CURRENT_CHILD) == null) {
                MsgUtil.showMsg(getContext(), "请先添加小孩！");
                return;
            }
            NavigatorUtil.openActivity(getActivity(), VipListActivity.class);
        } else if (Session.getUserType() == Session.USER_TYPE_CHILD) {
            NavigatorUtil.openActivity(getActivity(), VipListActivity.class);
        }

    }

    @OnClick(R.id.btn_all_order)
    public void onAllOrder() {
        // Order tab indexes: all 0, unpaid 1, to send 2, to receive 3, refund 4.
        NavigatorUtil.openActivity(getActivity(), OrderActivity.class, 0);
    }

    @OnClick(R.id.btn_unpay_order)
    public void onUnPayOrder() {
        NavigatorUtil.openActivity(getActivity(), OrderActivity.class, 1);
    }

    @OnClick(R.id.btn_send_order)
    public void onSendOrder() {
        NavigatorUtil.openActivity(getActivity(), OrderActivity.class, 2);
    }

    @OnClick(R.id.btn_receive_order)
    public void onReceiveOrder() {
        NavigatorUtil.openActivity(getActivity(), OrderActivity.class, 3);
    }

    @OnClick(R.id.line_mine_smartPen)
    public void onSmartPen() {
        NavigatorUtil.openActivity(getActivity(), SelectedDeviceActivity.class);
    }

    @OnClick(R.id.btn_refund_order)
    public void onRefundOrder() {
        NavigatorUtil.openActivity(getActivity(), OrderActivity.class, 4);
    }

    @OnClick(R.id.line_mine_invitationcode)
    public void onInvitatCode() {
        //邀请码
        NavigatorUtil.openActivity(getActivity(), StudentClassListActivity.class);
    }

    @OnClick(R.id.line_mine_tutorial)
    public void onUseTutorial() {
        //使用教程
        NavigatorUtil.openActivity(getActivity(), UseTutorialActivity.class);
    }

    @OnClick(R.id.line_mine_commonproblem)
    public void onCommonProblem() {
        //常见问题
        NavigatorUtil.openActivity(getActivity(), CommonProblemActivity.class);
    }

    @OnClick(R.id.line_mine_contactus)
    public void onContactUs() {
        //联系我们
        NavigatorUtil.openActivity(getActivity(), ContactUsActivity.class);
    }


    @OnClick(R.id.line_mine_businesscooperation)
    public void onBusiness() {
        //业务合作
        NavigatorUtil.openActivity(getActivity(), BusinessActivity.class);
    }

    @OnClick(R.id.mian_mine_child_setting)
    public void onSetting() {
        //个人设置
        NavigatorUtil.openActivity(getActivity(), SettingActivity.class);
    }

    @OnClick(R.id.line_mine_manager)
    public void onManager() {
        //班级管理
        NavigatorUtil.openActivity(getActivity(), TrainManagerActivity.class);
    }

    @OnClick(R.id.line_mine_privacy)
    public void onPriacy() {
        //信息隐私
        NavigatorUtil.openActivity(getActivity(), OnPricyActivity.class);
    }
}
