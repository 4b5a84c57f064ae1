/*
 * Shows an invite code passed in as the screen parameter and lets the user send it by SMS or share
 * an invite web page through the Umeng share SDK to WEIXIN. parseParameters puts the code in
 * tvInviteCode, and onMsgInvite reads it back for the SMS body. openShare builds the page link
 * from the session's user and child ids and the description from their names. onActivityResult
 * forwards results to UMShareAPI so that shareListener's callbacks fire.
 */
package com.jallevel.yijianapp.children.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 邀请家长
 */
public class InviteRelativeActivity extends BaseActivity {
    @BindView(R.id.invite_relative_tv_invite_code)
    TextView tvInviteCode;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.children_invite_relative_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object e) {
        // The screen parameter, trimmed, becomes the displayed code; the SMS text is later read
        // back from this view.
        tvInviteCode.setText(StringUtil.getTrim(e));
    }

    @Override
    protected String getActivityStringTitle() {
        return "发送邀请";
    }

    @OnClick(R.id.invite_relative_btn_wechat)
    public void onWechatInvite(View view) {
        //微信分享
        openShare("WX");
    }

    @OnClick(R.id.invite_relative_btn_phone)
    public void onMsgInvite(View view) {
        Intent intent = new Intent();
        // SENDTO with a bare smsto: URI opens an SMS app with no recipient filled in, and sms_body
        // prefills the message text.
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:"));
        intent.putExtra("sms_body", "关注邀请码：" + tvInviteCode.getText());
        startActivity(intent);
    }

    //添加分享方案事件监听器
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable t) {
            Log.e("why", "t.getMessage()=" + t.getMessage());
            //错误信息含2008时提示无法打开分享应用
            if (t.getMessage().contains("2008")) {
                Toast.makeText(InviteRelativeActivity.this, getResources().getString(R.string.share_open_error), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    private void openShare(String channel) {
        //分享地址
        String url = String.format("%s/h5/page/share/inviteFollowChild.jsp?parent_id=%s&child_id=%s",
                "http://app-server.example/", Session.getUserId(), Session.getChildId());
        UMWeb web = new UMWeb(url);
        web.setTitle("邀请您关注小孩");//标题
        UMImage thumb = new UMImage(this, R.drawable.ic_login_logo);
        // The logo thumbnail is shrunk by scaling before it is attached to the web page.
        thumb.compressStyle = UMImage.CompressStyle.SCALE;
        web.setThumb(thumb);  //缩略图
        web.setDescription(Session.getUserName() + "邀请您到一键作业关注小孩" + Session.getChildName() + "的学习作业啦");//描述

        // Only the "WX" channel is handled; any other value builds the page but shares nothing.
        switch (channel) {
            case "WX":
                new ShareAction(InviteRelativeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //分享成功与失败的回调
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, and then the Umeng SDK handles the result so the share callbacks are
        // delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
